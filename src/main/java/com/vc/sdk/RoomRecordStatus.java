package com.vc.sdk;

 /** 录制状态 */
public enum RoomRecordStatus {
    /** 无效状态 */
    INVALID,

    /** 开启录制中 */
    STARTING,

    /** 已开启录制 */
    START,

    /** 关闭录制中 */
    STOPPING,

    /** 已关闭录制 */
    STOP,

    /** 暂停录制中 */
    PAUSING,

    /** 已暂停录制 */
    PAUSE,

    /** 恢复录制中 */
    RESUMING,

    /** 已恢复录制 */
    RESUME
}

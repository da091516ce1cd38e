package com.vc.sdk;

 /** RTMP直播状态 */
public enum RoomRtmpStatus {
    /** 无效状态 */
    INVALID,

    /** 开启直播中 */
    STARTING,

    /** 已开启直播 */
    START,

    /** 关闭直播中 */
    STOPPING,

    /** 已关闭直播 */
    STOP,

    /** 暂停直播中 */
    PAUSING,

    /** 已暂停直播 */
    PAUSE,

    /** 恢复直播中 */
    RESUMING,

    /** 已恢复直播 */
    RESUME
}

package com.vc.sdk;

/** 会话媒体事件ID */
public enum MeetingMediaEventId {
    /** 音频开始 */
    AUDIO_START,
    /** 音频停止 */
    AUDIO_STOPED,
    /** 音频中断 */
    AUDIO_BROKEN,
    /** 视频开始 */
    VIDEO_START,
    /** 视频停止 */
    VIDEO_STOPED,
    /** 视频中断 */
    VIDEO_BROKEN,
    /** 共享内容接收开始 */
    SHARE_RECV_START,
    /** 共享内容接收停止 */
    SHARE_RECV_STOPED,
    /** 共享内容发送开始 */
    SHARE_SEND_START,
    /** 共享内容发送停止 */
    SHARE_SEND_STOPED,
    /** 共享内容中断 */
    SHARE_BROKEN,
    /** 保持状态改变 */
    HOLD_CHANGED,
    /** 视频带宽不足 */
    VIDEO_LACK_OF_BANDWIDTH;
}

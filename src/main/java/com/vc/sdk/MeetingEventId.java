package com.vc.sdk;

/** 会话事件ID */
public enum MeetingEventId {
    /** 新建 */
    MEETING_CREATE,
    /** 呼叫已连接 */
    MEETING_CONNECTED,
    /** 呼叫振铃 */
    MEETING_RING,
    /** 被重定向 */
    MEETING_REDIRECT,
    /** 呼叫建立 */
    MEETING_ESTABLISHED,
    /** 共享已建立 */
    MEETING_SHARE_ESTABLISHED,
    /** 共享已结束 */
    MEETING_SHARE_FINISHED,
    /** 协同已建立 */
    MEETING_COOPERATION_ESTABLISHED,
    /** 协同已断开 */
    MEETING_COOPERATION_FINISHED,
    /** 转移失败 */
    MEETING_REFER_FAILED,
    /** 转移完成 */
    MEETING_REFER_DONE,
    /** 会话被替换 */
    MEETING_REPLACED,
    /** 呼叫结束 */
    MEETING_FINISHED,
    /** 呼叫创建失败 */
    MEETING_CREATE_FAILED,
    /** 需要认证 */
    MEETING_EXT_NEED_AUTH,
    /** 媒体就绪 */
    MEETING_MEDIA_READY,
    /** 重连成功 */
    MEETING_RECONNECTION_SUCCESS;
}

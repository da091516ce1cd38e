package com.vc.sdk;

/**
 * 会话的类型
 */
public enum SessionType {
    /**
     * 无效模式
     */
    SESSION_TYPE_INVALID,
    /**
     * 焦点模式
     */
    FOCUS,
    /**
     * 音视频
     */
    AUDIO_VIDEO,
    /**
     * 应用共享
     */
    APPLICATION_SHARING,
    /**
     * 聊天
     */
    CHAT,
    /**
     * 协作
     */
    COOPSHARE;
}

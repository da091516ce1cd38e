/*
 * Holds string keys that name meeting actions for sharing content, inviting contacts and adding
 * participants.
 */
package com.lanvilio.module.common;

public class Config {
    /**
     * 共享内容 包含共享内容数据
     */
    public static final String MEETING_SHARE = "meeting.share";

    /**
     * 邀请联系人 包含当前会议列表
     */
    public static final String MEETING_INVITE_CONTACT = "meeting.invite.contact";

    /**
     * 添加与会人员 包含当前会议列表
     */
    public static final String MEETING_DAIL = "meeting.dail";

}

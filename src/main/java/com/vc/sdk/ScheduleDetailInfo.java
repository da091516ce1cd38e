/*
 * Immutable booking details returned with a tenant business code. They cover the organizer, the
 * remark, the participant and room lists, the RTMP live settings, and the join auto-mute and
 * random conference number flags. Every field is set once through the twelve-argument constructor
 * and exposed through a matching getter. toString prints all of them, nesting the toString of the
 * members, the rooms and the lists.
 */
package com.vc.sdk;

import java.util.ArrayList;

/** 会议预定详细信息 */
public final class ScheduleDetailInfo {
    /** 租户预定会议功能码 */
    final int bizCode;

    /** 会议组织者 */
    final ScheduleMemberInfo organizer;

    /** 备注 */
    final String remark;

    /** 与会人员，包括组织者 */
    final ArrayList<ScheduleMemberInfo> participant;

    /** 参会人员绑定的会议室 */
    final ArrayList<ScheduleRoomInfo> rooms;

    /** rtmp 直播 logo url，最多1024个字符 */
    final String rtmpLogoUrl;

    /** 直播观众权限 */
    final ScheduleRtmpWatchLimitType rtmpWatchLimitType;

    /** 观看密码 */
    final String rtmpWatchPwd;

    /** 主持人加入之后，是否自动直播 */
    final boolean rtmpAutoRecord;

    /** 直播地址(web直播观看地址) */
    final String rtmpWatchUrl;

    /** 加入会议是否自动静音 */
    final boolean enableJoinAutoMute;

    /** 会议是否随机生成会议号 */
    final boolean randomConferenceNo;

    /**
     * Arguments are positional and unchecked. rtmpAutoRecord, enableJoinAutoMute and
     * randomConferenceNo are all boolean, and rtmpLogoUrl, rtmpWatchPwd and rtmpWatchUrl are all
     * String, so swapping any two of them compiles and silently changes meaning. The
     * 1024-character logo limit and the rule that participant includes the organizer are not
     * checked here.
     */
    public ScheduleDetailInfo(
            int bizCode,
            ScheduleMemberInfo organizer,
            String remark,
            ArrayList<ScheduleMemberInfo> participant,
            ArrayList<ScheduleRoomInfo> rooms,
            String rtmpLogoUrl,
            ScheduleRtmpWatchLimitType rtmpWatchLimitType,
            String rtmpWatchPwd,
            boolean rtmpAutoRecord,
            String rtmpWatchUrl,
            boolean enableJoinAutoMute,
            boolean randomConferenceNo) {
        this.bizCode = bizCode;
        this.organizer = organizer;
        this.remark = remark;
        this.participant = participant;
        this.rooms = rooms;
        this.rtmpLogoUrl = rtmpLogoUrl;
        this.rtmpWatchLimitType = rtmpWatchLimitType;
        this.rtmpWatchPwd = rtmpWatchPwd;
        this.rtmpAutoRecord = rtmpAutoRecord;
        this.rtmpWatchUrl = rtmpWatchUrl;
        this.enableJoinAutoMute = enableJoinAutoMute;
        this.randomConferenceNo = randomConferenceNo;
    }

    public int getBizCode() {
        return bizCode;
    }

    public ScheduleMemberInfo getOrganizer() {
        return organizer;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the stored list itself, not a copy, and getRooms does the same, so mutating either
     * list affects every holder.
     */
    public ArrayList<ScheduleMemberInfo> getParticipant() {
        return participant;
    }

    public ArrayList<ScheduleRoomInfo> getRooms() {
        return rooms;
    }

    public String getRtmpLogoUrl() {
        return rtmpLogoUrl;
    }

    public ScheduleRtmpWatchLimitType getRtmpWatchLimitType() {
        return rtmpWatchLimitType;
    }

    public String getRtmpWatchPwd() {
        return rtmpWatchPwd;
    }

    public boolean getRtmpAutoRecord() {
        return rtmpAutoRecord;
    }

    public String getRtmpWatchUrl() {
        return rtmpWatchUrl;
    }

    public boolean getEnableJoinAutoMute() {
        return enableJoinAutoMute;
    }

    public boolean getRandomConferenceNo() {
        return randomConferenceNo;
    }

    @Override
    public String toString() {
        // Lists print in ArrayList's bracketed, comma-separated form, each element through its own
        // toString, and any null field prints as null.
        return "ScheduleDetailInfo{" +
                "bizCode=" + bizCode +
                ",organizer=" + organizer +
                ",remark=" + remark +
                ",participant=" + participant +
                ",rooms=" + rooms +
                ",rtmpLogoUrl=" + rtmpLogoUrl +
                ",rtmpWatchLimitType=" + rtmpWatchLimitType +
                ",rtmpWatchPwd=" + rtmpWatchPwd +
                ",rtmpAutoRecord=" + rtmpAutoRecord +
                ",rtmpWatchUrl=" + rtmpWatchUrl +
                ",enableJoinAutoMute=" + enableJoinAutoMute +
                ",randomConferenceNo=" + randomConferenceNo +
                "}";
    }

}

package com.vc.sdk;

/**
 * Holder for plan-level scheduling limits and defaults. All fields are final and set only in the
 * constructor, and the class has only getters. No field is a collection, so no getter hands out a
 * list that could be edited. equals and hashCode are not overridden, so instances compare by
 * identity.
 */
public final class SchedulePlanConfig {
    final int bizCode;
    final ScheduleConfigCreateType createType;
    final ScheduleVideoResolutionLimit maxVideoResolutionLimit;
    final boolean enableMaxSecondaryFlowResolutionLimit;
    final boolean enableDeviceManage;
    final boolean enableCooperation;
    final boolean enableInspect;
    final boolean enableSfb;
    final boolean enableTeachingProfile;
    final boolean enableOpenApi;
    /**
     * The limits from here to maxRecurrenceConfParticipantAmount, and maxConferenceTime at the
     * end, are plain ints with no range check. No ordering between related limits is enforced; for
     * example, maxScheduledConfDuration and maxConferenceTime are stored separately.
     */
    final int maxScheduledConfDuration;
    final int maxScheduledConfStartTime;
    final int maxRecurrenceConfAmount;
    final int maxRecurrenceConfEndTime;
    final int maxRecurrenceConfRemarkLength;
    final int maxRecurrenceConfParticipantAmount;
    final boolean enableJoinAutoMute;
    /**
     * textNotificationMode and voicePromptMode are typed here, while SchedulePersonalVmr holds
     * fields of the same names as ints. Values cannot move between the two classes without a
     * conversion.
     */
    final ScheduleTextNotificationMode textNotificationMode;
    final ScheduleVoidPromptMode voicePromptMode;
    final int forwardMeetingTime;
    /**
     * Each password travels with its own enable flag further down. Nothing ties them together, so
     * a password may be present while its flag is false, or absent while it is true; readers
     * should go by the flag.
     */
    final String meetNowPassword;
    final String scheduledPassword;
    final boolean enableMeetNowPassword;
    final boolean enableScheduledPassword;
    final boolean enableLoginOpt;
    final boolean enableDnd;
    final boolean enableChatByWebrtc;
    final boolean enableAutoRecord;
    final int maxConferenceTime;

    /**
     * SchedulePlanConfig
     *
     * @param bizCode 错误码
     * @param createType 创建类型
     * @param maxVideoResolutionLimit 最大视频分辨率限制
     * @param enableMaxSecondaryFlowResolutionLimit 是否启用最大演示流分辨率限制
     * @param enableDeviceManage 启用设备管理
     * @param enableCooperation 开启协同功能
     * @param enableInspect 开启检查功能
     * @param enableSfb 开启SFB
     * @param enableTeachingProfile 教学模式
     * @param enableOpenApi 开启开放接口功能
     * @param maxScheduledConfDuration 最长定时会议时长
     * @param maxScheduledConfStartTime 定时会议最晚开始时间
     * @param maxRecurrenceConfAmount 最大周期会议创建数
     * @param maxRecurrenceConfEndTime 最大周期会议结束时间
     * @param maxRecurrenceConfRemarkLength 最大周期会议备注长度
     * @param maxRecurrenceConfParticipantAmount 最多参会人上限
     * @param enableJoinAutoMute 入会自动静音
     * @param textNotificationMode 入会通知行为
     * @param voicePromptMode 入会音行为
     * @param forwardMeetingTime 会议提前入会时间
     * @param meetNowPassword 即时会议密码
     * @param scheduledPassword 定时会议密码
     * @param enableMeetNowPassword 启用即时会议密码
     * @param enableScheduledPassword 启用定时会议密码
     * @param enableLoginOpt 是否开启账户登录优化功能
     * @param enableDnd 是否开启免打扰功能
     * @param enableChatByWebrtc 允许WEBRTC成员用聊天功能
     * @param enableAutoRecord 自动录制
     * @param maxConferenceTime 最大会议时长
     */
    public SchedulePlanConfig(int bizCode, ScheduleConfigCreateType createType, ScheduleVideoResolutionLimit maxVideoResolutionLimit, boolean enableMaxSecondaryFlowResolutionLimit, boolean enableDeviceManage, boolean enableCooperation, boolean enableInspect, boolean enableSfb, boolean enableTeachingProfile, boolean enableOpenApi, int maxScheduledConfDuration, int maxScheduledConfStartTime, int maxRecurrenceConfAmount, int maxRecurrenceConfEndTime, int maxRecurrenceConfRemarkLength, int maxRecurrenceConfParticipantAmount, boolean enableJoinAutoMute, ScheduleTextNotificationMode textNotificationMode, ScheduleVoidPromptMode voicePromptMode, int forwardMeetingTime, String meetNowPassword, String scheduledPassword, boolean enableMeetNowPassword, boolean enableScheduledPassword, boolean enableLoginOpt, boolean enableDnd, boolean enableChatByWebrtc, boolean enableAutoRecord, int maxConferenceTime) {
        // Stores arguments unchanged, with no null or range checks; a null createType or mode is
        // kept as null. The parameters are positional and include runs of one type: 7 booleans
        // from enableMaxSecondaryFlowResolutionLimit to enableOpenApi, then 6 ints from
        // maxScheduledConfDuration to maxRecurrenceConfParticipantAmount. Swapping two neighbours
        // in such a run compiles silently, so any reorder must be matched at every call site.
        this.bizCode = bizCode;
        this.createType = createType;
        this.maxVideoResolutionLimit = maxVideoResolutionLimit;
        this.enableMaxSecondaryFlowResolutionLimit = enableMaxSecondaryFlowResolutionLimit;
        this.enableDeviceManage = enableDeviceManage;
        this.enableCooperation = enableCooperation;
        this.enableInspect = enableInspect;
        this.enableSfb = enableSfb;
        this.enableTeachingProfile = enableTeachingProfile;
        this.enableOpenApi = enableOpenApi;
        this.maxScheduledConfDuration = maxScheduledConfDuration;
        this.maxScheduledConfStartTime = maxScheduledConfStartTime;
        this.maxRecurrenceConfAmount = maxRecurrenceConfAmount;
        this.maxRecurrenceConfEndTime = maxRecurrenceConfEndTime;
        this.maxRecurrenceConfRemarkLength = maxRecurrenceConfRemarkLength;
        this.maxRecurrenceConfParticipantAmount = maxRecurrenceConfParticipantAmount;
        this.enableJoinAutoMute = enableJoinAutoMute;
        this.textNotificationMode = textNotificationMode;
        this.voicePromptMode = voicePromptMode;
        this.forwardMeetingTime = forwardMeetingTime;
        this.meetNowPassword = meetNowPassword;
        this.scheduledPassword = scheduledPassword;
        this.enableMeetNowPassword = enableMeetNowPassword;
        this.enableScheduledPassword = enableScheduledPassword;
        this.enableLoginOpt = enableLoginOpt;
        this.enableDnd = enableDnd;
        this.enableChatByWebrtc = enableChatByWebrtc;
        this.enableAutoRecord = enableAutoRecord;
        this.maxConferenceTime = maxConferenceTime;
    }

    /**
     *  Get the 错误码.
     *
     *  @return the 错误码
     */
    public int getBizCode() {
        return bizCode;
    }

    /**
     *  Get the 创建类型.
     *
     *  @return the 创建类型
     */
    public ScheduleConfigCreateType getCreateType() {
        return createType;
    }

    /**
     *  Get the 最大视频分辨率限制.
     *
     *  @return the 最大视频分辨率限制
     */
    public ScheduleVideoResolutionLimit getMaxVideoResolutionLimit() {
        return maxVideoResolutionLimit;
    }

    /**
     *  Get the 是否启用最大演示流分辨率限制.
     *
     *  @return the 是否启用最大演示流分辨率限制
     */
    public boolean getEnableMaxSecondaryFlowResolutionLimit() {
        return enableMaxSecondaryFlowResolutionLimit;
    }

    /**
     *  Get the 启用设备管理.
     *
     *  @return the 启用设备管理
     */
    public boolean getEnableDeviceManage() {
        return enableDeviceManage;
    }

    /**
     *  Get the 开启协同功能.
     *
     *  @return the 开启协同功能
     */
    public boolean getEnableCooperation() {
        return enableCooperation;
    }

    /**
     *  Get the 开启检查功能.
     *
     *  @return the 开启检查功能
     */
    public boolean getEnableInspect() {
        return enableInspect;
    }

    /**
     *  Get the 开启SFB.
     *
     *  @return the 开启SFB
     */
    public boolean getEnableSfb() {
        return enableSfb;
    }

    /**
     *  Get the 教学模式.
     *
     *  @return the 教学模式
     */
    public boolean getEnableTeachingProfile() {
        return enableTeachingProfile;
    }

    /**
     *  Get the 开启开放接口功能.
     *
     *  @return the 开启开放接口功能
     */
    public boolean getEnableOpenApi() {
        return enableOpenApi;
    }

    /**
     *  Get the 最长定时会议时长.
     *
     *  @return the 最长定时会议时长
     */
    public int getMaxScheduledConfDuration() {
        return maxScheduledConfDuration;
    }

    /**
     *  Get the 定时会议最晚开始时间.
     *
     *  @return the 定时会议最晚开始时间
     */
    public int getMaxScheduledConfStartTime() {
        return maxScheduledConfStartTime;
    }

    /**
     *  Get the 最大周期会议创建数.
     *
     *  @return the 最大周期会议创建数
     */
    public int getMaxRecurrenceConfAmount() {
        return maxRecurrenceConfAmount;
    }

    /**
     *  Get the 最大周期会议结束时间.
     *
     *  @return the 最大周期会议结束时间
     */
    public int getMaxRecurrenceConfEndTime() {
        return maxRecurrenceConfEndTime;
    }

    /**
     *  Get the 最大周期会议备注长度.
     *
     *  @return the 最大周期会议备注长度
     */
    public int getMaxRecurrenceConfRemarkLength() {
        return maxRecurrenceConfRemarkLength;
    }

    /**
     *  Get the 最多参会人上限.
     *
     *  @return the 最多参会人上限
     */
    public int getMaxRecurrenceConfParticipantAmount() {
        return maxRecurrenceConfParticipantAmount;
    }

    /**
     *  Get the 入会自动静音.
     *
     *  @return the 入会自动静音
     */
    public boolean getEnableJoinAutoMute() {
        return enableJoinAutoMute;
    }

    /**
     *  Get the 入会通知行为.
     *
     *  @return the 入会通知行为
     */
    public ScheduleTextNotificationMode getTextNotificationMode() {
        return textNotificationMode;
    }

    /**
     *  Get the 入会音行为.
     *
     *  @return the 入会音行为
     */
    public ScheduleVoidPromptMode getVoicePromptMode() {
        return voicePromptMode;
    }

    /**
     *  Get the 会议提前入会时间.
     *
     *  @return the 会议提前入会时间
     */
    public int getForwardMeetingTime() {
        return forwardMeetingTime;
    }

    /**
     *  Get the 即时会议密码.
     *
     *  @return the 即时会议密码
     */
    public String getMeetNowPassword() {
        return meetNowPassword;
    }

    /**
     *  Get the 定时会议密码.
     *
     *  @return the 定时会议密码
     */
    public String getScheduledPassword() {
        return scheduledPassword;
    }

    /**
     *  Get the 启用即时会议密码.
     *
     *  @return the 启用即时会议密码
     */
    public boolean getEnableMeetNowPassword() {
        return enableMeetNowPassword;
    }

    /**
     *  Get the 启用定时会议密码.
     *
     *  @return the 启用定时会议密码
     */
    public boolean getEnableScheduledPassword() {
        return enableScheduledPassword;
    }

    /**
     *  Get the 是否开启账户登录优化功能.
     *
     *  @return the 是否开启账户登录优化功能
     */
    public boolean getEnableLoginOpt() {
        return enableLoginOpt;
    }

    /**
     *  Get the 是否开启免打扰功能.
     *
     *  @return the 是否开启免打扰功能
     */
    public boolean getEnableDnd() {
        return enableDnd;
    }

    /**
     *  Get the 允许WEBRTC成员用聊天功能.
     *
     *  @return the 允许WEBRTC成员用聊天功能
     */
    public boolean getEnableChatByWebrtc() {
        return enableChatByWebrtc;
    }

    /**
     *  Get the 自动录制.
     *
     *  @return the 自动录制
     */
    public boolean getEnableAutoRecord() {
        return enableAutoRecord;
    }

    /**
     *  Get the 最大会议时长.
     *
     *  @return the 最大会议时长
     */
    public int getMaxConferenceTime() {
        return maxConferenceTime;
    }

    /**
     * Lists every field in declaration order as name=value inside "SchedulePlanConfig{...}". Null
     * references print as "null", and the Schedule* values print through their own toString. A new
     * field must be added here by hand to appear.
     */
    @Override
    public String toString() {
        String str = "SchedulePlanConfig{";
        str += "bizCode=" + bizCode;
        str += ",createType=" + createType;
        str += ",maxVideoResolutionLimit=" + maxVideoResolutionLimit;
        str += ",enableMaxSecondaryFlowResolutionLimit=" + enableMaxSecondaryFlowResolutionLimit;
        str += ",enableDeviceManage=" + enableDeviceManage;
        str += ",enableCooperation=" + enableCooperation;
        str += ",enableInspect=" + enableInspect;
        str += ",enableSfb=" + enableSfb;
        str += ",enableTeachingProfile=" + enableTeachingProfile;
        str += ",enableOpenApi=" + enableOpenApi;
        str += ",maxScheduledConfDuration=" + maxScheduledConfDuration;
        str += ",maxScheduledConfStartTime=" + maxScheduledConfStartTime;
        str += ",maxRecurrenceConfAmount=" + maxRecurrenceConfAmount;
        str += ",maxRecurrenceConfEndTime=" + maxRecurrenceConfEndTime;
        str += ",maxRecurrenceConfRemarkLength=" + maxRecurrenceConfRemarkLength;
        str += ",maxRecurrenceConfParticipantAmount=" + maxRecurrenceConfParticipantAmount;
        str += ",enableJoinAutoMute=" + enableJoinAutoMute;
        str += ",textNotificationMode=" + textNotificationMode;
        str += ",voicePromptMode=" + voicePromptMode;
        str += ",forwardMeetingTime=" + forwardMeetingTime;
        str += ",meetNowPassword=" + meetNowPassword;
        str += ",scheduledPassword=" + scheduledPassword;
        str += ",enableMeetNowPassword=" + enableMeetNowPassword;
        str += ",enableScheduledPassword=" + enableScheduledPassword;
        str += ",enableLoginOpt=" + enableLoginOpt;
        str += ",enableDnd=" + enableDnd;
        str += ",enableChatByWebrtc=" + enableChatByWebrtc;
        str += ",enableAutoRecord=" + enableAutoRecord;
        str += ",maxConferenceTime=" + maxConferenceTime;
        str += "}";
        return str;
    }
}

package com.vc.sdk;

import java.util.ArrayList;

/**
 * Holder for one personal VMR's schedule settings. Every field is final and set once in the
 * constructor, and the class has only getters. Two fields are the exception: participants and
 * serviceTicketIds hold whatever list the caller passed and hand that same list back out. equals
 * and hashCode are not overridden, so two instances with identical settings are still unequal and
 * hash differently. Compare field by field when looking for a change.
 */
public final class SchedulePersonalVmr {
    /**
     * Fields are package-private, so other code in com.vc.sdk can read them directly instead of
     * through the getters. Renaming a field touches those readers as well as the getter and
     * toString.
     */
    final int bizCode;
    final String vmrId;
    final String partyId;
    final String name;
    final String namePinyin;
    final String namePinyinForSearch;
    final String number;
    final String extension;
    final String password;
    final String profile;
    final String groupId;
    final String groupName;
    final String organizerId;
    final String organizerName;
    final boolean enableRtmp;
    final boolean bind;
    /**
     * totalPortNumber and portNumber (the last field) are two separate counts. Nothing here checks
     * that portNumber stays within totalPortNumber, or that either is non-negative.
     */
    final int totalPortNumber;
    /**
     * visibleType, specValues and the mode, layout and interval settings below are plain ints, not
     * typed values. Any int is accepted and stored, so checking for known values falls to whoever
     * reads them.
     */
    final int visibleType;
    final int specValues;
    final boolean syncDirectory;
    /**
     * Stored by reference, not copied. Anything the caller later adds to or removes from its list
     * shows up here. A null list is kept as null.
     */
    final ArrayList<ScheduleMemberInfo> participants;
    final int speakMode;
    final boolean enableJoinAutoMute;
    final int textNotificationMode;
    final int voicePromptMode;
    final boolean enableChatByWebrtc;
    final int defaultLayout;
    final int videoDivideMode;
    final int videoOneplusNMode;
    final int intervalForDividedMode;
    final int intervalForOneplusNMode;
    final int tourRoundForDividedMode;
    final int tourRoundForOneplusNMode;
    final int numberofPicForOneplusNMode;
    final int numberofVoiceActivedTime;
    /**
     * maxVideoResolution is typed, but the secondary-flow resolution and bandwidth limit below are
     * raw strings. This class passes those strings through without parsing or checking their
     * format.
     */
    final ScheduleVideoResolutionLimit maxVideoResolution;
    final String maxSecondaryFlowResolution;
    final String maxBandwidth;
    final int maxInteractiveVideoCount;
    /**
     * The residence time and its enable flag are stored independently. A non-zero time can sit
     * alongside a false flag, so readers must consult the flag before using the time.
     */
    final int uniqueParticipantResidenceTime;
    final boolean enableUniqueParticipantResidenceTime;
    /**
     * Same pairing as above: noModeratorTime is not cleared or checked when enableNoModeratorTime
     * is false.
     */
    final boolean enableNoModeratorTime;
    final int noModeratorTime;
    final boolean enableShowRoomName;
    final boolean enableShowRoomCount;
    final boolean enableShowRoomStateIcon;
    final boolean enableAudioParticipantDisplay;
    final String bindingObjectId;
    final boolean enableSelfView;
    final String rtmpLogoFileName;
    final String rtmpLogoUrl;
    /**
     * rtmpWatchLimitType and rtmpWatchPwd are not linked here. A password may be present whatever
     * the limit type is.
     */
    final int rtmpWatchLimitType;
    final String rtmpWatchPwd;
    final String rtmpDescription;
    final String rtmpRichTextRemark;
    final boolean enableAutoRecord;
    /**
     * Shared by reference like participants. Callers editing their list after construction change
     * what getServiceTicketIds returns.
     */
    final ArrayList<String> serviceTicketIds;
    final int portNumber;

    /**
     * SchedulePersonalVmr
     *
     * @param bizCode 错误码
     * @param vmrId vmr ID
     * @param partyId
     * @param name 名称
     * @param namePinyin 名称拼音
     * @param namePinyinForSearch 名称拼音（用于检索）
     * @param number
     * @param extension 分机号
     * @param password 密码
     * @param profile vmr信息
     * @param groupId 组织id
     * @param groupName 组织名称
     * @param organizerId 组织者id
     * @param organizerName 组织者名称
     * @param enableRtmp rtmp
     * @param bind
     * @param totalPortNumber 当前个人会议室的所有端口数
     * @param visibleType 是否公开会议
     * @param specValues
     * @param syncDirectory 是否同步目录
     * @param participants 参会人信息
     * @param speakMode 发言人模式
     * @param enableJoinAutoMute 入会自动静音
     * @param textNotificationMode 通知类型
     * @param voicePromptMode 入会音行为
     * @param enableChatByWebrtc 允许WEBRTC成员用聊天功能
     * @param defaultLayout 默认布局
     * @param videoDivideMode
     * @param videoOneplusNMode
     * @param intervalForDividedMode 分屏模式间隔
     * @param intervalForOneplusNMode 1+N 模式间隔
     * @param tourRoundForDividedMode
     * @param tourRoundForOneplusNMode
     * @param numberofPicForOneplusNMode
     * @param numberofVoiceActivedTime
     * @param maxVideoResolution 最大视频分辨率限制
     * @param maxSecondaryFlowResolution 最大演示流分辨率
     * @param maxBandwidth 最大带宽
     * @param maxInteractiveVideoCount 最大互动视频数
     * @param uniqueParticipantResidenceTime 唯一参会人入会后限制停留时间
     * @param enableUniqueParticipantResidenceTime 设置唯一参会人入会时限制停留时间
     * @param enableNoModeratorTime 启用无主席时长
     * @param noModeratorTime 无主席时长
     * @param enableShowRoomName 显示会场名称
     * @param enableShowRoomCount 显示会场数量
     * @param enableShowRoomStateIcon 显示会场状态图标
     * @param enableAudioParticipantDisplay 显示音频入会成员
     * @param bindingObjectId 绑定对象ID
     * @param enableSelfView 会中成员允许查看自己的视频
     * @param rtmpLogoFileName rtmp角标文件名称
     * @param rtmpLogoUrl rtmp角标文件地址
     * @param rtmpWatchLimitType
     * @param rtmpWatchPwd 直播观看密码
     * @param rtmpDescription 直播描述
     * @param rtmpRichTextRemark 直播说明
     * @param enableAutoRecord 自动录制
     * @param serviceTicketIds 服务票据ID列表
     * @param portNumber 当前个人会议室端口数
     */
    public SchedulePersonalVmr(int bizCode, String vmrId, String partyId, String name, String namePinyin, String namePinyinForSearch, String number, String extension, String password, String profile, String groupId, String groupName, String organizerId, String organizerName, boolean enableRtmp, boolean bind, int totalPortNumber, int visibleType, int specValues, boolean syncDirectory, ArrayList<ScheduleMemberInfo> participants, int speakMode, boolean enableJoinAutoMute, int textNotificationMode, int voicePromptMode, boolean enableChatByWebrtc, int defaultLayout, int videoDivideMode, int videoOneplusNMode, int intervalForDividedMode, int intervalForOneplusNMode, int tourRoundForDividedMode, int tourRoundForOneplusNMode, int numberofPicForOneplusNMode, int numberofVoiceActivedTime, ScheduleVideoResolutionLimit maxVideoResolution, String maxSecondaryFlowResolution, String maxBandwidth, int maxInteractiveVideoCount, int uniqueParticipantResidenceTime, boolean enableUniqueParticipantResidenceTime, boolean enableNoModeratorTime, int noModeratorTime, boolean enableShowRoomName, boolean enableShowRoomCount, boolean enableShowRoomStateIcon, boolean enableAudioParticipantDisplay, String bindingObjectId, boolean enableSelfView, String rtmpLogoFileName, String rtmpLogoUrl, int rtmpWatchLimitType, String rtmpWatchPwd, String rtmpDescription, String rtmpRichTextRemark, boolean enableAutoRecord, ArrayList<String> serviceTicketIds, int portNumber) {
        // Plain field-by-field assignment with no validation: nulls, empty strings, negative
        // counts and unknown mode values are all stored unchanged. The parameter list is
        // positional and has long runs of one type, for example 13 Strings from vmrId to
        // organizerName and 9 ints from defaultLayout to numberofVoiceActivedTime. Swapping two
        // neighbours in such a run still compiles, so any reorder must be matched at every call
        // site.
        this.bizCode = bizCode;
        this.vmrId = vmrId;
        this.partyId = partyId;
        this.name = name;
        this.namePinyin = namePinyin;
        this.namePinyinForSearch = namePinyinForSearch;
        this.number = number;
        this.extension = extension;
        this.password = password;
        this.profile = profile;
        this.groupId = groupId;
        this.groupName = groupName;
        this.organizerId = organizerId;
        this.organizerName = organizerName;
        this.enableRtmp = enableRtmp;
        this.bind = bind;
        this.totalPortNumber = totalPortNumber;
        this.visibleType = visibleType;
        this.specValues = specValues;
        this.syncDirectory = syncDirectory;
        // Keeps the caller's list itself; a later change to that list changes this object.
        this.participants = participants;
        this.speakMode = speakMode;
        this.enableJoinAutoMute = enableJoinAutoMute;
        this.textNotificationMode = textNotificationMode;
        this.voicePromptMode = voicePromptMode;
        this.enableChatByWebrtc = enableChatByWebrtc;
        this.defaultLayout = defaultLayout;
        this.videoDivideMode = videoDivideMode;
        this.videoOneplusNMode = videoOneplusNMode;
        this.intervalForDividedMode = intervalForDividedMode;
        this.intervalForOneplusNMode = intervalForOneplusNMode;
        this.tourRoundForDividedMode = tourRoundForDividedMode;
        this.tourRoundForOneplusNMode = tourRoundForOneplusNMode;
        this.numberofPicForOneplusNMode = numberofPicForOneplusNMode;
        this.numberofVoiceActivedTime = numberofVoiceActivedTime;
        this.maxVideoResolution = maxVideoResolution;
        this.maxSecondaryFlowResolution = maxSecondaryFlowResolution;
        this.maxBandwidth = maxBandwidth;
        this.maxInteractiveVideoCount = maxInteractiveVideoCount;
        this.uniqueParticipantResidenceTime = uniqueParticipantResidenceTime;
        this.enableUniqueParticipantResidenceTime = enableUniqueParticipantResidenceTime;
        this.enableNoModeratorTime = enableNoModeratorTime;
        this.noModeratorTime = noModeratorTime;
        this.enableShowRoomName = enableShowRoomName;
        this.enableShowRoomCount = enableShowRoomCount;
        this.enableShowRoomStateIcon = enableShowRoomStateIcon;
        this.enableAudioParticipantDisplay = enableAudioParticipantDisplay;
        this.bindingObjectId = bindingObjectId;
        this.enableSelfView = enableSelfView;
        this.rtmpLogoFileName = rtmpLogoFileName;
        this.rtmpLogoUrl = rtmpLogoUrl;
        this.rtmpWatchLimitType = rtmpWatchLimitType;
        this.rtmpWatchPwd = rtmpWatchPwd;
        this.rtmpDescription = rtmpDescription;
        this.rtmpRichTextRemark = rtmpRichTextRemark;
        this.enableAutoRecord = enableAutoRecord;
        // Same shared-reference rule as participants.
        this.serviceTicketIds = serviceTicketIds;
        this.portNumber = portNumber;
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
     *  Get the vmr ID.
     *
     *  @return the vmr ID
     */
    public String getVmrId() {
        return vmrId;
    }

    /**
     *  Get the partyId.
     *
     *  @return the partyId
     */
    public String getPartyId() {
        return partyId;
    }

    /**
     *  Get the 名称.
     *
     *  @return the 名称
     */
    public String getName() {
        return name;
    }

    /**
     *  Get the 名称拼音.
     *
     *  @return the 名称拼音
     */
    public String getNamePinyin() {
        return namePinyin;
    }

    /**
     *  Get the 名称拼音（用于检索）.
     *
     *  @return the 名称拼音（用于检索）
     */
    public String getNamePinyinForSearch() {
        return namePinyinForSearch;
    }

    /**
     *  Get the number.
     *
     *  @return the number
     */
    public String getNumber() {
        return number;
    }

    /**
     *  Get the 分机号.
     *
     *  @return the 分机号
     */
    public String getExtension() {
        return extension;
    }

    /**
     *  Get the 密码.
     *
     *  @return the 密码
     */
    public String getPassword() {
        return password;
    }

    /**
     *  Get the vmr信息.
     *
     *  @return the vmr信息
     */
    public String getProfile() {
        return profile;
    }

    /**
     *  Get the 组织id.
     *
     *  @return the 组织id
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     *  Get the 组织名称.
     *
     *  @return the 组织名称
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     *  Get the 组织者id.
     *
     *  @return the 组织者id
     */
    public String getOrganizerId() {
        return organizerId;
    }

    /**
     *  Get the 组织者名称.
     *
     *  @return the 组织者名称
     */
    public String getOrganizerName() {
        return organizerName;
    }

    /**
     *  Get the rtmp.
     *
     *  @return the rtmp
     */
    public boolean getEnableRtmp() {
        return enableRtmp;
    }

    /**
     *  Get the bind.
     *
     *  @return the bind
     */
    public boolean getBind() {
        return bind;
    }

    /**
     *  Get the 当前个人会议室的所有端口数.
     *
     *  @return the 当前个人会议室的所有端口数
     */
    public int getTotalPortNumber() {
        return totalPortNumber;
    }

    /**
     *  Get the 是否公开会议.
     *
     *  @return the 是否公开会议
     */
    public int getVisibleType() {
        return visibleType;
    }

    /**
     *  Get the specValues.
     *
     *  @return the specValues
     */
    public int getSpecValues() {
        return specValues;
    }

    /**
     *  Get the 是否同步目录.
     *
     *  @return the 是否同步目录
     */
    public boolean getSyncDirectory() {
        return syncDirectory;
    }

    /**
     *  Get the 参会人信息.
     *
     *  @return the 参会人信息
     */
    public ArrayList<ScheduleMemberInfo> getParticipants() {
        // Returns the stored list itself, not a copy. Edits made through the result change this
        // object's state, so copy it first if it is to be changed independently.
        return participants;
    }

    /**
     *  Get the 发言人模式.
     *
     *  @return the 发言人模式
     */
    public int getSpeakMode() {
        return speakMode;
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
     *  Get the 通知类型.
     *
     *  @return the 通知类型
     */
    public int getTextNotificationMode() {
        return textNotificationMode;
    }

    /**
     *  Get the 入会音行为.
     *
     *  @return the 入会音行为
     */
    public int getVoicePromptMode() {
        return voicePromptMode;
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
     *  Get the 默认布局.
     *
     *  @return the 默认布局
     */
    public int getDefaultLayout() {
        return defaultLayout;
    }

    /**
     *  Get the videoDivideMode.
     *
     *  @return the videoDivideMode
     */
    public int getVideoDivideMode() {
        return videoDivideMode;
    }

    /**
     *  Get the videoOneplusNMode.
     *
     *  @return the videoOneplusNMode
     */
    public int getVideoOneplusNMode() {
        return videoOneplusNMode;
    }

    /**
     *  Get the 分屏模式间隔.
     *
     *  @return the 分屏模式间隔
     */
    public int getIntervalForDividedMode() {
        return intervalForDividedMode;
    }

    /**
     *  Get the 1+N 模式间隔.
     *
     *  @return the 1+N 模式间隔
     */
    public int getIntervalForOneplusNMode() {
        return intervalForOneplusNMode;
    }

    /**
     *  Get the tourRoundForDividedMode.
     *
     *  @return the tourRoundForDividedMode
     */
    public int getTourRoundForDividedMode() {
        return tourRoundForDividedMode;
    }

    /**
     *  Get the tourRoundForOneplusNMode.
     *
     *  @return the tourRoundForOneplusNMode
     */
    public int getTourRoundForOneplusNMode() {
        return tourRoundForOneplusNMode;
    }

    /**
     *  Get the numberofPicForOneplusNMode.
     *
     *  @return the numberofPicForOneplusNMode
     */
    public int getNumberofPicForOneplusNMode() {
        return numberofPicForOneplusNMode;
    }

    /**
     *  Get the numberofVoiceActivedTime.
     *
     *  @return the numberofVoiceActivedTime
     */
    public int getNumberofVoiceActivedTime() {
        return numberofVoiceActivedTime;
    }

    /**
     *  Get the 最大视频分辨率限制.
     *
     *  @return the 最大视频分辨率限制
     */
    public ScheduleVideoResolutionLimit getMaxVideoResolution() {
        return maxVideoResolution;
    }

    /**
     *  Get the 最大演示流分辨率.
     *
     *  @return the 最大演示流分辨率
     */
    public String getMaxSecondaryFlowResolution() {
        return maxSecondaryFlowResolution;
    }

    /**
     *  Get the 最大带宽.
     *
     *  @return the 最大带宽
     */
    public String getMaxBandwidth() {
        return maxBandwidth;
    }

    /**
     *  Get the 最大互动视频数.
     *
     *  @return the 最大互动视频数
     */
    public int getMaxInteractiveVideoCount() {
        return maxInteractiveVideoCount;
    }

    /**
     *  Get the 唯一参会人入会后限制停留时间.
     *
     *  @return the 唯一参会人入会后限制停留时间
     */
    public int getUniqueParticipantResidenceTime() {
        return uniqueParticipantResidenceTime;
    }

    /**
     *  Get the 设置唯一参会人入会时限制停留时间.
     *
     *  @return the 设置唯一参会人入会时限制停留时间
     */
    public boolean getEnableUniqueParticipantResidenceTime() {
        return enableUniqueParticipantResidenceTime;
    }

    /**
     *  Get the 启用无主席时长.
     *
     *  @return the 启用无主席时长
     */
    public boolean getEnableNoModeratorTime() {
        return enableNoModeratorTime;
    }

    /**
     *  Get the 无主席时长.
     *
     *  @return the 无主席时长
     */
    public int getNoModeratorTime() {
        return noModeratorTime;
    }

    /**
     *  Get the 显示会场名称.
     *
     *  @return the 显示会场名称
     */
    public boolean getEnableShowRoomName() {
        return enableShowRoomName;
    }

    /**
     *  Get the 显示会场数量.
     *
     *  @return the 显示会场数量
     */
    public boolean getEnableShowRoomCount() {
        return enableShowRoomCount;
    }

    /**
     *  Get the 显示会场状态图标.
     *
     *  @return the 显示会场状态图标
     */
    public boolean getEnableShowRoomStateIcon() {
        return enableShowRoomStateIcon;
    }

    /**
     *  Get the 显示音频入会成员.
     *
     *  @return the 显示音频入会成员
     */
    public boolean getEnableAudioParticipantDisplay() {
        return enableAudioParticipantDisplay;
    }

    /**
     *  Get the 绑定对象ID.
     *
     *  @return the 绑定对象ID
     */
    public String getBindingObjectId() {
        return bindingObjectId;
    }

    /**
     *  Get the 会中成员允许查看自己的视频.
     *
     *  @return the 会中成员允许查看自己的视频
     */
    public boolean getEnableSelfView() {
        return enableSelfView;
    }

    /**
     *  Get the rtmp角标文件名称.
     *
     *  @return the rtmp角标文件名称
     */
    public String getRtmpLogoFileName() {
        return rtmpLogoFileName;
    }

    /**
     *  Get the rtmp角标文件地址.
     *
     *  @return the rtmp角标文件地址
     */
    public String getRtmpLogoUrl() {
        return rtmpLogoUrl;
    }

    /**
     *  Get the rtmpWatchLimitType.
     *
     *  @return the rtmpWatchLimitType
     */
    public int getRtmpWatchLimitType() {
        return rtmpWatchLimitType;
    }

    /**
     *  Get the 直播观看密码.
     *
     *  @return the 直播观看密码
     */
    public String getRtmpWatchPwd() {
        return rtmpWatchPwd;
    }

    /**
     *  Get the 直播描述.
     *
     *  @return the 直播描述
     */
    public String getRtmpDescription() {
        return rtmpDescription;
    }

    /**
     *  Get the 直播说明.
     *
     *  @return the 直播说明
     */
    public String getRtmpRichTextRemark() {
        return rtmpRichTextRemark;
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
     *  Get the 服务票据ID列表.
     *
     *  @return the 服务票据ID列表
     */
    public ArrayList<String> getServiceTicketIds() {
        // Returns the stored list itself; edits through it are visible to every other holder of
        // this object.
        return serviceTicketIds;
    }

    /**
     *  Get the 当前个人会议室端口数.
     *
     *  @return the 当前个人会议室端口数
     */
    public int getPortNumber() {
        return portNumber;
    }

    /**
     * Lists every field in declaration order as name=value, comma-separated inside
     * "SchedulePersonalVmr{...}". Nothing generates this text, so a new field must be added here
     * by hand to appear.
     */
    @Override
    public String toString() {
        String str = "SchedulePersonalVmr{";
        str += "bizCode=" + bizCode;
        str += ",vmrId=" + vmrId;
        str += ",partyId=" + partyId;
        str += ",name=" + name;
        str += ",namePinyin=" + namePinyin;
        str += ",namePinyinForSearch=" + namePinyinForSearch;
        str += ",number=" + number;
        str += ",extension=" + extension;
        str += ",password=" + password;
        str += ",profile=" + profile;
        str += ",groupId=" + groupId;
        str += ",groupName=" + groupName;
        str += ",organizerId=" + organizerId;
        str += ",organizerName=" + organizerName;
        str += ",enableRtmp=" + enableRtmp;
        str += ",bind=" + bind;
        str += ",totalPortNumber=" + totalPortNumber;
        str += ",visibleType=" + visibleType;
        str += ",specValues=" + specValues;
        str += ",syncDirectory=" + syncDirectory;
        // ArrayList.toString renders elements through their own toString, e.g. two members print
        // as "participants=[a, b]". A null list prints "participants=null".
        str += ",participants=" + participants;
        str += ",speakMode=" + speakMode;
        str += ",enableJoinAutoMute=" + enableJoinAutoMute;
        str += ",textNotificationMode=" + textNotificationMode;
        str += ",voicePromptMode=" + voicePromptMode;
        str += ",enableChatByWebrtc=" + enableChatByWebrtc;
        str += ",defaultLayout=" + defaultLayout;
        str += ",videoDivideMode=" + videoDivideMode;
        str += ",videoOneplusNMode=" + videoOneplusNMode;
        str += ",intervalForDividedMode=" + intervalForDividedMode;
        str += ",intervalForOneplusNMode=" + intervalForOneplusNMode;
        str += ",tourRoundForDividedMode=" + tourRoundForDividedMode;
        str += ",tourRoundForOneplusNMode=" + tourRoundForOneplusNMode;
        str += ",numberofPicForOneplusNMode=" + numberofPicForOneplusNMode;
        str += ",numberofVoiceActivedTime=" + numberofVoiceActivedTime;
        // A null maxVideoResolution prints as "null"; otherwise the output is whatever
        // ScheduleVideoResolutionLimit's toString gives.
        str += ",maxVideoResolution=" + maxVideoResolution;
        str += ",maxSecondaryFlowResolution=" + maxSecondaryFlowResolution;
        str += ",maxBandwidth=" + maxBandwidth;
        str += ",maxInteractiveVideoCount=" + maxInteractiveVideoCount;
        str += ",uniqueParticipantResidenceTime=" + uniqueParticipantResidenceTime;
        str += ",enableUniqueParticipantResidenceTime=" + enableUniqueParticipantResidenceTime;
        str += ",enableNoModeratorTime=" + enableNoModeratorTime;
        str += ",noModeratorTime=" + noModeratorTime;
        str += ",enableShowRoomName=" + enableShowRoomName;
        str += ",enableShowRoomCount=" + enableShowRoomCount;
        str += ",enableShowRoomStateIcon=" + enableShowRoomStateIcon;
        str += ",enableAudioParticipantDisplay=" + enableAudioParticipantDisplay;
        str += ",bindingObjectId=" + bindingObjectId;
        str += ",enableSelfView=" + enableSelfView;
        str += ",rtmpLogoFileName=" + rtmpLogoFileName;
        str += ",rtmpLogoUrl=" + rtmpLogoUrl;
        str += ",rtmpWatchLimitType=" + rtmpWatchLimitType;
        str += ",rtmpWatchPwd=" + rtmpWatchPwd;
        str += ",rtmpDescription=" + rtmpDescription;
        str += ",rtmpRichTextRemark=" + rtmpRichTextRemark;
        str += ",enableAutoRecord=" + enableAutoRecord;
        str += ",serviceTicketIds=" + serviceTicketIds;
        str += ",portNumber=" + portNumber;
        str += "}";
        return str;
    }
}

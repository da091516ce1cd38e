/*
 * Holds one unchangeable set of enterprise-wide conference settings. The constructor assigns each
 * argument to a final field, each getter returns one field, and toString prints them all.
 * ScheduleManager.getEnterpriseConfig returns instances of this class from its native call.
 * Because the fields are package-private, other classes in com.vc.sdk can also read them without
 * the getters. Several settings come as an enable flag plus a value or list; the class stores both
 * sides independently and never checks them against each other, for range, or for null.
 */
package com.vc.sdk;

import java.util.ArrayList;

/**
 * Enterprise configuration information
 */
public final class ScheduleEnterpriseConfig {
    
    
    
    /**
     * Stored as an int here, while ScheduleManager.connect takes its bizCode parameter as a long,
     * so passing getBizCode() there widens the value without loss.
     */
    final int bizCode;
    
    final boolean enableGk;
    
    /**
     * Kept apart from maxVideoResolution: the two fields have different types, and nothing in this
     * class makes one constrain the other.
     */
    final ScheduleVideoResolutionLimit maxVideoResolutionLimit;
    
    /**
     * Flag paired with maxSecondaryFlowResolution; the resolution is stored and returned even when
     * this flag is false, so readers decide whether to apply it.
     */
    final boolean enableMaxSecondaryFlowResolutionLimit;
    
    /**
     * Flag paired with noModeratorTime. For example, a config built with false here and 30 for the
     * time keeps both values as given. Code that reads the time must therefore test this flag
     * first.
     */
    final boolean enableNoModeratorTime;
    
    final boolean enableSecondary;
    
    /**
     * Flag paired with uniqueParticipantResidenceTime, with the same independence as the
     * no-moderator pair: the time survives even when this is false.
     */
    final boolean enableUniqueParticipantResidenceTime;
    
    final ScheduleIvrLanguage ivrLanguage;
    
    final ScheduleMaxBandwidth maxBandwidth;
    
    final ScheduleMaxSecondaryFlowResolution maxSecondaryFlowResolution;
    
    final ScheduleMaxVideoResolution maxVideoResolution;
    
    /**
     * Any int is accepted, including zero and negative numbers; no unit or bound is applied here.
     */
    final int noModeratorTime;
    
    final int uniqueParticipantResidenceTime;
    
    /**
     * Unlike the two times above, this one has no enable flag of its own in this class.
     */
    final int maxConferenceTime;
    
    final ScheduleRtmpLayout rtmpLayout;
    
    final boolean enablePushLiveFlowResolution;
    
    final boolean isSitename;
    
    /**
     * qosForVideo and qosForAudio are raw ints passed through unchanged, with no range check on
     * either.
     */
    final int qosForVideo;
    
    final int qosForAudio;
    
    final boolean enableAutoCall;
    
    /**
     * Paired with enableAutoCall. The field holds the caller's list object itself rather than a
     * copy, so later changes to that list show through the getter and toString. It may be null or
     * empty, and nothing here treats those two cases differently.
     */
    final ArrayList<ScheduleDeviceType> enableAutoCallDeviceList;
    
    final boolean enableOfflineReconnect;
    
    /**
     * Shares the caller's list in the same way as enableAutoCallDeviceList and is likewise
     * independent of its enableOfflineReconnect flag.
     */
    final ArrayList<ScheduleDeviceType> enableOfflineReconnectDeviceList;
    
    final boolean enableH264Svc;
    
    final ScheduleDefaultLayout defaultLayout;
    
    final boolean enableSelfView;
    
    final boolean enableShowRoomCount;
    
    final boolean enableShowRoomName;
    
    final boolean enableShowRoomStateIcon;
    
    /**
     * The DividedMode and OneplusNMode settings each form a group of related values, but the class
     * stores every member of each group separately, with no cross-checks.
     */
    final int intervalForDividedMode;
    
    final int intervalForOneplusNMode;
    
    final int numberofPicForOneplusNMode;
    
    final int numberofVoiceActivedTime;
    
    final ScheduleTourRoundMode tourRoundForDividedMode;
    
    final ScheduleTourRoundMode tourRoundForOneplusNMode;
    
    final int videoDivideMode;
    
    final int videoOneplusNMode;
    
    final boolean pipEnableSmallView;
    
    final boolean enableCooperation;

    /**
     * Parameters follow exactly the field order. Long runs of neighbouring booleans and ints mean
     * that swapping two arguments still compiles, so any call site must keep this order precisely.
     */
    public ScheduleEnterpriseConfig(
            int bizCode,
            boolean enableGk,
            ScheduleVideoResolutionLimit maxVideoResolutionLimit,
            boolean enableMaxSecondaryFlowResolutionLimit,
            boolean enableNoModeratorTime,
            boolean enableSecondary,
            boolean enableUniqueParticipantResidenceTime,
            ScheduleIvrLanguage ivrLanguage,
            ScheduleMaxBandwidth maxBandwidth,
            ScheduleMaxSecondaryFlowResolution maxSecondaryFlowResolution,
            ScheduleMaxVideoResolution maxVideoResolution,
            int noModeratorTime,
            int uniqueParticipantResidenceTime,
            int maxConferenceTime,
            ScheduleRtmpLayout rtmpLayout,
            boolean enablePushLiveFlowResolution,
            boolean isSitename,
            int qosForVideo,
            int qosForAudio,
            boolean enableAutoCall,
            ArrayList<ScheduleDeviceType> enableAutoCallDeviceList,
            boolean enableOfflineReconnect,
            ArrayList<ScheduleDeviceType> enableOfflineReconnectDeviceList,
            boolean enableH264Svc,
            ScheduleDefaultLayout defaultLayout,
            boolean enableSelfView,
            boolean enableShowRoomCount,
            boolean enableShowRoomName,
            boolean enableShowRoomStateIcon,
            int intervalForDividedMode,
            int intervalForOneplusNMode,
            int numberofPicForOneplusNMode,
            int numberofVoiceActivedTime,
            ScheduleTourRoundMode tourRoundForDividedMode,
            ScheduleTourRoundMode tourRoundForOneplusNMode,
            int videoDivideMode,
            int videoOneplusNMode,
            boolean pipEnableSmallView,
            boolean enableCooperation) {
        // Plain assignments with no validation: null enum values and null lists are stored as
        // null, and the final modifiers fix only the references, not the contents of the lists.
        this.bizCode = bizCode;
        this.enableGk = enableGk;
        this.maxVideoResolutionLimit = maxVideoResolutionLimit;
        this.enableMaxSecondaryFlowResolutionLimit = enableMaxSecondaryFlowResolutionLimit;
        this.enableNoModeratorTime = enableNoModeratorTime;
        this.enableSecondary = enableSecondary;
        this.enableUniqueParticipantResidenceTime = enableUniqueParticipantResidenceTime;
        this.ivrLanguage = ivrLanguage;
        this.maxBandwidth = maxBandwidth;
        this.maxSecondaryFlowResolution = maxSecondaryFlowResolution;
        this.maxVideoResolution = maxVideoResolution;
        this.noModeratorTime = noModeratorTime;
        this.uniqueParticipantResidenceTime = uniqueParticipantResidenceTime;
        this.maxConferenceTime = maxConferenceTime;
        this.rtmpLayout = rtmpLayout;
        this.enablePushLiveFlowResolution = enablePushLiveFlowResolution;
        this.isSitename = isSitename;
        this.qosForVideo = qosForVideo;
        this.qosForAudio = qosForAudio;
        this.enableAutoCall = enableAutoCall;
        this.enableAutoCallDeviceList = enableAutoCallDeviceList;
        this.enableOfflineReconnect = enableOfflineReconnect;
        this.enableOfflineReconnectDeviceList = enableOfflineReconnectDeviceList;
        this.enableH264Svc = enableH264Svc;
        this.defaultLayout = defaultLayout;
        this.enableSelfView = enableSelfView;
        this.enableShowRoomCount = enableShowRoomCount;
        this.enableShowRoomName = enableShowRoomName;
        this.enableShowRoomStateIcon = enableShowRoomStateIcon;
        this.intervalForDividedMode = intervalForDividedMode;
        this.intervalForOneplusNMode = intervalForOneplusNMode;
        this.numberofPicForOneplusNMode = numberofPicForOneplusNMode;
        this.numberofVoiceActivedTime = numberofVoiceActivedTime;
        this.tourRoundForDividedMode = tourRoundForDividedMode;
        this.tourRoundForOneplusNMode = tourRoundForOneplusNMode;
        this.videoDivideMode = videoDivideMode;
        this.videoOneplusNMode = videoOneplusNMode;
        this.pipEnableSmallView = pipEnableSmallView;
        this.enableCooperation = enableCooperation;
    }

    public int getBizCode() {
        return bizCode;
    }

    public boolean getEnableGk() {
        return enableGk;
    }

    public ScheduleVideoResolutionLimit getMaxVideoResolutionLimit() {
        return maxVideoResolutionLimit;
    }

    public boolean getEnableMaxSecondaryFlowResolutionLimit() {
        return enableMaxSecondaryFlowResolutionLimit;
    }

    public boolean getEnableNoModeratorTime() {
        return enableNoModeratorTime;
    }

    public boolean getEnableSecondary() {
        return enableSecondary;
    }

    public boolean getEnableUniqueParticipantResidenceTime() {
        return enableUniqueParticipantResidenceTime;
    }

    public ScheduleIvrLanguage getIvrLanguage() {
        return ivrLanguage;
    }

    public ScheduleMaxBandwidth getMaxBandwidth() {
        return maxBandwidth;
    }

    public ScheduleMaxSecondaryFlowResolution getMaxSecondaryFlowResolution() {
        return maxSecondaryFlowResolution;
    }

    public ScheduleMaxVideoResolution getMaxVideoResolution() {
        return maxVideoResolution;
    }

    /**
     * Maximum time without a moderator
     */
    public int getNoModeratorTime() {
        return noModeratorTime;
    }

    /**
     * Unique participant residence time
     */
    public int getUniqueParticipantResidenceTime() {
        return uniqueParticipantResidenceTime;
    }

    /**
     * Maximum conference time
     */
    public int getMaxConferenceTime() {
        return maxConferenceTime;
    }

    /**
     * RTMP layout option
     */
    public ScheduleRtmpLayout getRtmpLayout() {
        return rtmpLayout;
    }

    public boolean getEnablePushLiveFlowResolution() {
        return enablePushLiveFlowResolution;
    }

    /**
     * Support sitename show
     */
    public boolean getIsSitename() {
        return isSitename;
    }

    public int getQosForVideo() {
        return qosForVideo;
    }

    public int getQosForAudio() {
        return qosForAudio;
    }

    /**
     * Whether to start automatic calls
     */
    public boolean getEnableAutoCall() {
        return enableAutoCall;
    }

    /**
     * Enterprise auto call device list
     */
    public ArrayList<ScheduleDeviceType> getEnableAutoCallDeviceList() {
        // Returns the stored ArrayList itself. Adding or removing elements through it changes what
        // every holder of this config sees, even though the field is final.
        return enableAutoCallDeviceList;
    }

    /**
     * Whether to start offline reconnect
     */
    public boolean getEnableOfflineReconnect() {
        return enableOfflineReconnect;
    }

    /**
     * Enterprise offline reconnect device list
     */
    public ArrayList<ScheduleDeviceType> getEnableOfflineReconnectDeviceList() {
        // Returns the same ArrayList instance that was given to the constructor, so it shares
        // contents with the caller exactly as the auto call list does.
        return enableOfflineReconnectDeviceList;
    }

    /**
     * Whether to start H.264 SVC Encoding
     */
    public boolean getEnableH264Svc() {
        return enableH264Svc;
    }

    /**
     * Default layout option
     */
    public ScheduleDefaultLayout getDefaultLayout() {
        return defaultLayout;
    }

    public boolean getEnableSelfView() {
        return enableSelfView;
    }

    public boolean getEnableShowRoomCount() {
        return enableShowRoomCount;
    }

    public boolean getEnableShowRoomName() {
        return enableShowRoomName;
    }

    public boolean getEnableShowRoomStateIcon() {
        return enableShowRoomStateIcon;
    }

    public int getIntervalForDividedMode() {
        return intervalForDividedMode;
    }

    public int getIntervalForOneplusNMode() {
        return intervalForOneplusNMode;
    }

    public int getNumberofPicForOneplusNMode() {
        return numberofPicForOneplusNMode;
    }

    public int getNumberofVoiceActivedTime() {
        return numberofVoiceActivedTime;
    }

    public ScheduleTourRoundMode getTourRoundForDividedMode() {
        return tourRoundForDividedMode;
    }

    public ScheduleTourRoundMode getTourRoundForOneplusNMode() {
        return tourRoundForOneplusNMode;
    }

    public int getVideoDivideMode() {
        return videoDivideMode;
    }

    public int getVideoOneplusNMode() {
        return videoOneplusNMode;
    }

    /**
     * Whether the small picture-in-picture view is enabled
     */
    public boolean getPipEnableSmallView() {
        return pipEnableSmallView;
    }

    public boolean getEnableCooperation() {
        return enableCooperation;
    }

    @Override
    public String toString() {
        // Builds name=value pairs for every field in constructor order, joined by commas with no
        // spaces, for example ScheduleEnterpriseConfig{bizCode=0,enableGk=false,...}. Null
        // references print as the text null, and the two device lists print through
        // ArrayList.toString as bracketed elements.
        return "ScheduleEnterpriseConfig{" +
                "bizCode=" + bizCode +
        "," + "enableGk=" + enableGk +
        "," + "maxVideoResolutionLimit=" + maxVideoResolutionLimit +
        "," + "enableMaxSecondaryFlowResolutionLimit=" + enableMaxSecondaryFlowResolutionLimit +
        "," + "enableNoModeratorTime=" + enableNoModeratorTime +
        "," + "enableSecondary=" + enableSecondary +
        "," + "enableUniqueParticipantResidenceTime=" + enableUniqueParticipantResidenceTime +
        "," + "ivrLanguage=" + ivrLanguage +
        "," + "maxBandwidth=" + maxBandwidth +
        "," + "maxSecondaryFlowResolution=" + maxSecondaryFlowResolution +
        "," + "maxVideoResolution=" + maxVideoResolution +
        "," + "noModeratorTime=" + noModeratorTime +
        "," + "uniqueParticipantResidenceTime=" + uniqueParticipantResidenceTime +
        "," + "maxConferenceTime=" + maxConferenceTime +
        "," + "rtmpLayout=" + rtmpLayout +
        "," + "enablePushLiveFlowResolution=" + enablePushLiveFlowResolution +
        "," + "isSitename=" + isSitename +
        "," + "qosForVideo=" + qosForVideo +
        "," + "qosForAudio=" + qosForAudio +
        "," + "enableAutoCall=" + enableAutoCall +
        "," + "enableAutoCallDeviceList=" + enableAutoCallDeviceList +
        "," + "enableOfflineReconnect=" + enableOfflineReconnect +
        "," + "enableOfflineReconnectDeviceList=" + enableOfflineReconnectDeviceList +
        "," + "enableH264Svc=" + enableH264Svc +
        "," + "defaultLayout=" + defaultLayout +
        "," + "enableSelfView=" + enableSelfView +
        "," + "enableShowRoomCount=" + enableShowRoomCount +
        "," + "enableShowRoomName=" + enableShowRoomName +
        "," + "enableShowRoomStateIcon=" + enableShowRoomStateIcon +
        "," + "intervalForDividedMode=" + intervalForDividedMode +
        "," + "intervalForOneplusNMode=" + intervalForOneplusNMode +
        "," + "numberofPicForOneplusNMode=" + numberofPicForOneplusNMode +
        "," + "numberofVoiceActivedTime=" + numberofVoiceActivedTime +
        "," + "tourRoundForDividedMode=" + tourRoundForDividedMode +
        "," + "tourRoundForOneplusNMode=" + tourRoundForOneplusNMode +
        "," + "videoDivideMode=" + videoDivideMode +
        "," + "videoOneplusNMode=" + videoOneplusNMode +
        "," + "pipEnableSmallView=" + pipEnableSmallView +
        "," + "enableCooperation=" + enableCooperation +
      "}";
    }

}

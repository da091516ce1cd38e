/*
 * Immutable record of one RTMP stream, used as the element type of RoomRtmpState's user list. It
 * holds the stream's entity key, whether it is the default stream, its RoomRtmpStatus and its
 * timing in seconds.
 */
package com.vc.sdk;

/** RTMP直播用户信息 */
public final class RoomRtmpUserInfo {
    /** appId_roomid */
    final String entity;

    /** 是否默认流 */
    final boolean isDefault;

    /** RTMP直播状态 */
    final RoomRtmpStatus rtmpStatus;

    /** 上次开启直播总时长，单位：秒 */
    final long rtmpLastStopDuration;

    /** 上次开启直播的系统时间戳（格式：time_t），单位：秒。0表示未开启过直播 */
    final long rtmpLastStartTime;

    /**
     * Arguments are stored in order without checks; a null entity or status is kept and later
     * printed as null by toString.
     */
    public RoomRtmpUserInfo(
            String entity,
            boolean isDefault,
            RoomRtmpStatus rtmpStatus,
            long rtmpLastStopDuration,
            long rtmpLastStartTime) {
        this.entity = entity;
        this.isDefault = isDefault;
        this.rtmpStatus = rtmpStatus;
        this.rtmpLastStopDuration = rtmpLastStopDuration;
        this.rtmpLastStartTime = rtmpLastStartTime;
    }

    public String getEntity() {
        return entity;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public RoomRtmpStatus getRtmpStatus() {
        return rtmpStatus;
    }

    public long getRtmpLastStopDuration() {
        return rtmpLastStopDuration;
    }

    public long getRtmpLastStartTime() {
        return rtmpLastStartTime;
    }

    @Override
    public String toString() {
        // Example: entity a_1, default true, status STOP, duration 60 and start 0 print as
        // RoomRtmpUserInfo{entity=a_1,isDefault=true,rtmpStatus=STOP,rtmpLastStopDuration=60,rtmpLastStartTime=0}.
        return "RoomRtmpUserInfo{" +
                "entity=" + entity +
                ",isDefault=" + isDefault +
                ",rtmpStatus=" + rtmpStatus +
                ",rtmpLastStopDuration=" + rtmpLastStopDuration +
                ",rtmpLastStartTime=" + rtmpLastStartTime +
                "}";
    }

}

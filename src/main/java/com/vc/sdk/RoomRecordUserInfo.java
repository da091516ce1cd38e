/*
 * Immutable value holding one user's recording status and timing, set only through the constructor
 * and read through getters; toString prints each field in declaration order.
 */
package com.vc.sdk;

/** 录制用户信息 */
public final class RoomRecordUserInfo {
    /** 录制状态 */
    final RoomRecordStatus recordStatus;

    /** 上次开启录制总时长，单位：秒 */
    final long recordLastStopDuration;

    /** 上次开启录制的系统时间戳（格式：time_t），单位：秒。0表示未开启过录制 */
    final long recordLastStartTime;

    public RoomRecordUserInfo(
            RoomRecordStatus recordStatus,
            long recordLastStopDuration,
            long recordLastStartTime) {
        this.recordStatus = recordStatus;
        this.recordLastStopDuration = recordLastStopDuration;
        this.recordLastStartTime = recordLastStartTime;
    }

    public RoomRecordStatus getRecordStatus() {
        return recordStatus;
    }

    public long getRecordLastStopDuration() {
        return recordLastStopDuration;
    }

    public long getRecordLastStartTime() {
        return recordLastStartTime;
    }

    @Override
    public String toString() {
        // Example: status START, duration 120 and start time 0 print as
        // RoomRecordUserInfo{recordStatus=START,recordLastStopDuration=120,recordLastStartTime=0},
        // and a null status prints as null.
        return "RoomRecordUserInfo{" +
                "recordStatus=" + recordStatus +
                ",recordLastStopDuration=" + recordLastStopDuration +
                ",recordLastStartTime=" + recordLastStartTime +
                "}";
    }

}

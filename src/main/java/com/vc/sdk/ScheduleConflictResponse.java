/*
 * Immutable result of a booking conflict check: a tenant business code and a conflict flag, both
 * stored as given. For code 0 and no conflict, toString prints
 * ScheduleConflictResponse{bizCode=0,isConflict=false}.
 */
package com.vc.sdk;

/** 会议预定冲突接口返回结构 */
public final class ScheduleConflictResponse {
    /** 租户预定会议功能码 */
    final int bizCode;

    /** 预定时间是否有冲突 */
    final boolean isConflict;

    public ScheduleConflictResponse(
            int bizCode,
            boolean isConflict) {
        this.bizCode = bizCode;
        this.isConflict = isConflict;
    }

    public int getBizCode() {
        return bizCode;
    }

    public boolean getIsConflict() {
        return isConflict;
    }

    @Override
    public String toString() {
        return "ScheduleConflictResponse{" +
                "bizCode=" + bizCode +
                ",isConflict=" + isConflict +
                "}";
    }

}

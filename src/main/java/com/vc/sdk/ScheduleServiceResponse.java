/*
 * Pairs the server's integer business code with the list of per-service statuses. Both are stored
 * exactly as passed and never changed here.
 */
package com.vc.sdk;

/**
 * 服务器返回的“服务状态信息列表”及“错误码”
 */

public final class ScheduleServiceResponse {
    /*package*/ final int bizCode;

    /*package*/ final java.util.ArrayList<ScheduleServiceStatus> statusList;

    public ScheduleServiceResponse(
            int bizCode,
            java.util.ArrayList<ScheduleServiceStatus> statusList) {
        this.bizCode = bizCode;
        this.statusList = statusList;
    }

    public int getBizCode() {
        return bizCode;
    }

    public java.util.ArrayList<ScheduleServiceStatus> getStatusList() {
        // Returns the stored list itself, not a copy. Changes a caller makes to it are visible
        // through this object, and changes to the list passed to the constructor are too.
        return statusList;
    }

    @Override
    public String toString() {
        return "ScheduleServiceResponse{" +
                "bizCode=" + bizCode +
                "," + "statusList=" + statusList +
                "}";
    }
}

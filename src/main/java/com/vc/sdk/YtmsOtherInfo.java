/*
 * Brings together one device record, a list of users, enterprise info and a list of remark strings
 * in four final fields. Its toString nests each part's own toString.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class YtmsOtherInfo {
    final YtmsDeviceInfo device;
    final ArrayList<YtmsUserInfo> user;
    final YtmsEnterpriseInfo enterprise;
    final ArrayList<String> clientRemarks;

    public YtmsOtherInfo(YtmsDeviceInfo device,
                ArrayList<YtmsUserInfo> user,
                YtmsEnterpriseInfo enterprise,
                ArrayList<String> clientRemarks) {
        // Only references are stored here, so the device object and both lists stay shared with
        // the caller.
        this.device = device;
        this.user = user;
        this.enterprise = enterprise;
        this.clientRemarks = clientRemarks;
    }

    public YtmsDeviceInfo getDevice() {
        return device;
    }
    public ArrayList<YtmsUserInfo> getUser() {
        return user;
    }
    public YtmsEnterpriseInfo getEnterprise() {
        return enterprise;
    }
    public ArrayList<String> getClientRemarks() {
        return clientRemarks;
    }
    public String toString() {
        return "YtmsOtherInfo{device=" + this.device + ",user=" + this.user + ",enterprise=" + this.enterprise + ",clientRemarks=" + this.clientRemarks + "}";
    }
}

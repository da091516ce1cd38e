/*
 * Describes one client under a usbClientId, together with model, version, mac and sn strings, all
 * final and set by the constructor.
 */
package com.vc.sdk;

public final class YtmsUsbInfo {
    final String usbClientId;
    final String clientModel;
    final String clientVersion;
    final String mac;
    final String sn;

    public YtmsUsbInfo(String usbClientId,
                String clientModel,
                String clientVersion,
                String mac,
                String sn) {
        this.usbClientId = usbClientId;
        this.clientModel = clientModel;
        this.clientVersion = clientVersion;
        this.mac = mac;
        this.sn = sn;
    }

    public String getUsbClientId() {
        return usbClientId;
    }
    public String getClientModel() {
        return clientModel;
    }
    public String getClientVersion() {
        return clientVersion;
    }
    public String getMac() {
        return mac;
    }
    public String getSn() {
        return sn;
    }
    /**
     * Prints all five values exactly as passed; nothing formats or checks the mac or sn strings.
     */
    public String toString() {
        return "YtmsUsbInfo{usbClientId=" + this.usbClientId + ",clientModel=" + this.clientModel + ",clientVersion=" + this.clientVersion + ",mac=" + this.mac + ",sn=" + this.sn + "}";
    }
}

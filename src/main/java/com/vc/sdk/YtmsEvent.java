/*
 * Records one event as four final strings: a code and a name, plus a network mode and an ISP type,
 * all fixed by the constructor and read back through the getters.
 */
package com.vc.sdk;

public final class YtmsEvent {
    final String eventCode;
    final String eventName;
    final String networkMode;
    final String ispType;

    public YtmsEvent(String eventCode,
                String eventName,
                String networkMode,
                String ispType) {
        this.eventCode = eventCode;
        this.eventName = eventName;
        this.networkMode = networkMode;
        this.ispType = ispType;
    }

    public String getEventCode() {
        return eventCode;
    }
    public String getEventName() {
        return eventName;
    }
    public String getNetworkMode() {
        return networkMode;
    }
    public String getIspType() {
        return ispType;
    }
    /**
     * A null field prints as null. For example, an event built with only eventCode E1 prints as
     * YtmsEvent{eventCode=E1,eventName=null,...}.
     */
    public String toString() {
        return "YtmsEvent{eventCode=" + this.eventCode + ",eventName=" + this.eventName + ",networkMode=" + this.networkMode + ",ispType=" + this.ispType + "}";
    }
}

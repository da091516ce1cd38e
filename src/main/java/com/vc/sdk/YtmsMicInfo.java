package com.vc.sdk;

/**
 * One microphone of the device, as a JSON object of its properties.
 */
public final class YtmsMicInfo {
    final String info;

    public YtmsMicInfo(
            String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "YtmsMicInfo{" +
                "info=" + info +
                "}";
    }
}

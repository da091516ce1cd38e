package com.vc.sdk;

/**
 * One camera of the device, as a JSON object of its properties.
 */
public final class YtmsCameraInfo {
    final String info;

    public YtmsCameraInfo(
            String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "YtmsCameraInfo{" +
                "info=" + info +
                "}";
    }
}

package com.lanvilio.media;

/**
 * Describes the capture sources the native engine offers.
 */
public class VideoCaptureSourceFactory {

    /**
     * What a capture delivers; orientation is the sensor's mounting angle in degrees.
     */
    public static class CaptureCapability {
        public int orientation;
    }

    /**
     * One capture source: its url names the device (for a camera, e.g. "Facing front") and
     * capture_cap what it delivers.
     */
    public static class VideoCaptureSourceDescribe {
        public String url;
        public CaptureCapability capture_cap;
    }
}

package com.vc.sdk;

/**
 * Only quarter turns exist; any other angle has no constant.
 */
public enum CaptureFrameRotate {
    ROTATE_0, // Do not rotate the frame.
    ROTATE_90, // Rotate the frame by 90 degrees.
    ROTATE_180, // Rotate the frame by 180 degrees.
    ROTATE_270, // Rotate the frame by 270 degrees.
}

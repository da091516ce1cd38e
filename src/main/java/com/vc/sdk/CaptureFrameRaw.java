/*
 * Same shape as CaptureFrame, but its planes are CaptureFramePlaneDataRaw entries, each a long
 * value with a size and stride rather than a byte array. Width, height, type and rotation are
 * stored without checks.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class CaptureFrameRaw {
    
    final VideoRawDataType type;
    
    final int width;
    
    final int height;
    
    final ArrayList<CaptureFramePlaneDataRaw> data;
    
    final CaptureFrameRotate rotate;

    public CaptureFrameRaw(
            VideoRawDataType type,
            int width,
            int height,
            ArrayList<CaptureFramePlaneDataRaw> data,
            CaptureFrameRotate rotate) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.data = data;
        this.rotate = rotate;
    }

    public VideoRawDataType getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the same list the constructor received, so adding or removing planes through it
     * changes this frame.
     */
    public ArrayList<CaptureFramePlaneDataRaw> getData() {
        return data;
    }

    public CaptureFrameRotate getRotate() {
        return rotate;
    }

    @Override
    public String toString() {
        return "CaptureFrameRaw{" +
                "type=" + type +
                ",width=" + width +
                ",height=" + height +
                ",data=" + data +
                ",rotate=" + rotate +
                "}";
    }
}

/*
 * Describes one captured video frame: its raw pixel format, width, height, rotation and a list of
 * planes, each holding bytes and a stride. Fields are final, but the plane list is stored and
 * returned by reference.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class CaptureFrame {
    
    final VideoRawDataType type;
    
    final int width;
    
    final int height;
    
    final ArrayList<CaptureFramePlaneData> data;
    
    final CaptureFrameRotate rotate;

    public CaptureFrame(
            VideoRawDataType type,
            int width,
            int height,
            ArrayList<CaptureFramePlaneData> data,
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

    public ArrayList<CaptureFramePlaneData> getData() {
        return data;
    }

    public CaptureFrameRotate getRotate() {
        return rotate;
    }

    @Override
    public String toString() {
        // Each plane prints through CaptureFramePlaneData.toString, which shows its byte array's
        // identity rather than its bytes.
        return "CaptureFrame{" +
                "type=" + type +
                ",width=" + width +
                ",height=" + height +
                ",data=" + data +
                ",rotate=" + rotate +
                "}";
    }
}

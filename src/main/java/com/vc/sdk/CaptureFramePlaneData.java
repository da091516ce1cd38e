/*
 * One plane of a captured frame: a byte array and its stride, both stored as given.
 */
package com.vc.sdk;

public final class CaptureFramePlaneData {
    
    final byte[] data;
    
    final int stride;

    public CaptureFramePlaneData(
            byte[] data,
            int stride) {
        this.data = data;
        this.stride = stride;
    }

    public byte[] getData() {
        return data;
    }

    public int getStride() {
        return stride;
    }

    @Override
    public String toString() {
        // Concatenating a byte array prints its type and identity hash, not its contents.
        return "CaptureFramePlaneData{" +
                "data=" + data +
                ",stride=" + stride +
                "}";
    }
}

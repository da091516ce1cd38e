/*
 * Counterpart of CaptureFramePlaneData in which the plane is a long value with an explicit size
 * instead of a byte array; all three values are stored unchanged.
 */
package com.vc.sdk;

public final class CaptureFramePlaneDataRaw {
    
    final long data;
    
    final int size;
    
    final int stride;

    public CaptureFramePlaneDataRaw(
            long data,
            int size,
            int stride) {
        this.data = data;
        this.size = size;
        this.stride = stride;
    }

    public long getData() {
        return data;
    }

    public int getSize() {
        return size;
    }

    public int getStride() {
        return stride;
    }

    @Override
    public String toString() {
        // Prints data as a decimal long.
        return "CaptureFramePlaneDataRaw{" +
                "data=" + data +
                ",size=" + size +
                ",stride=" + stride +
                "}";
    }
}

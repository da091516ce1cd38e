/*
 * Pairs a byte array with an int stride; the constructor keeps the array reference itself, so
 * later writes to that array show through getData.
 */
package com.vc.sdk;

public final class PlaneData {
    final byte[] data;

    final int stride;

    public PlaneData(byte[] data, int stride) {
        this.data = data;
        this.stride = stride;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getStride() {
        return this.stride;
    }

    @Override
    public String toString() {
        return "PlaneData{data=" + this.data + ",stride=" + this.stride + "}";
    }
}

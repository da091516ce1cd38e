/*
 * Holds three plain values: a long data, an int size and an int stride. Unlike PlaneData it holds
 * no array, and toString prints data as a number.
 */
package com.vc.sdk;

public final class PlaneDataPtr {
    final long data;

    final int size;

    final int stride;

    public PlaneDataPtr(long data, int size, int stride) {
        this.data = data;
        this.size = size;
        this.stride = stride;
    }

    public long getData() {
        return this.data;
    }

    public int getSize() {
        return this.size;
    }

    public int getStride() {
        return this.stride;
    }

    @Override
    public String toString() {
        return "PlaneDataPtr{data=" + this.data + ",size=" + this.size + ",stride=" + this.stride + "}";
    }
}

/*
 * Holds the description of a planar YUV frame whose pixel data lives outside the Java heap: for
 * each of the Y, U and V planes it stores a memory address as a long, a stride and a byte size,
 * along with the frame's width, height and rotation. It offers only plain setters and getters,
 * with no validation. It never allocates, reads or frees the memory those addresses point to.
 */
package org.webrtc;

public class NativeFrame {
    /**
     * Raw addresses stored as long values; this class never dereferences them.
     */
    private long yBufferAddr;
    private long uBufferAddr;
    private long vBufferAddr;

    /**
     * Row strides per plane, kept separately from width because a row may be padded beyond the
     * visible pixels.
     */
    private int yStride;
    private int uStride;
    private int vStride;

    private int width;
    private int height;
    private int rotation;

    /**
     * Byte sizes of each plane, stored as given with no check against stride or height.
     */
    private int yBufferSize;
    private int uBufferSize;
    private int vBufferSize;

    public void setyBufferAddr(long yBufferAddr) {
        this.yBufferAddr = yBufferAddr;
    }

    public void setuBufferAddr(long uBufferAddr) {
        this.uBufferAddr = uBufferAddr;
    }

    public void setvBufferAddr(long vBufferAddr) {
        this.vBufferAddr = vBufferAddr;
    }

    public void setyStride(int yStride) {
        this.yStride = yStride;
    }

    public void setuStride(int uStride) {
        this.uStride = uStride;
    }

    public void setvStride(int vStride) {
        this.vStride = vStride;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setyBufferSize(int yBufferSize) {
        this.yBufferSize = yBufferSize;
    }

    public void setuBufferSize(int uBufferSize) {
        this.uBufferSize = uBufferSize;
    }

    public void setvBufferSize(int vBufferSize) {
        this.vBufferSize = vBufferSize;
    }

    public long getyBufferAddr() {
        return yBufferAddr;
    }

    public long getuBufferAddr() {
        return uBufferAddr;
    }

    public long getvBufferAddr() {
        return vBufferAddr;
    }

    public int getyBufferSize() {
        return yBufferSize;
    }

    public int getuBufferSize() {
        return uBufferSize;
    }

    public int getvBufferSize() {
        return vBufferSize;
    }

    public int getyStride() {
        return yStride;
    }

    public int getuStride() {
        return uStride;
    }

    public int getvStride() {
        return vStride;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}

/*
 * Holds one long value plus seven ints for size, four edges and two monitor dimensions, all in
 * final fields. The constructor stores each argument unchanged, the getters return them, and
 * toString prints them in declaration order. No range is checked, and nothing requires left below
 * right or top below bottom.
 */
package com.vc.sdk;

public final class CursorDataPtr {
    /**
     * Kept as a plain long that this class never reads or dereferences; it only hands the number
     * back through getData and toString.
     */
    final long data;

    final int size;

    final int left;

    final int right;

    final int top;

    final int bottom;

    final int monitorwidth;

    final int monitorheight;

    public CursorDataPtr(
            long data,
            int size,
            int left,
            int right,
            int top,
            int bottom,
            int monitorwidth,
            int monitorheight) {
        this.data = data;
        this.size = size;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.monitorwidth = monitorwidth;
        this.monitorheight = monitorheight;
    }

    public long getData() {
        return data;
    }

    public int getSize() {
        return size;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getMonitorwidth() {
        return monitorwidth;
    }

    public int getMonitorheight() {
        return monitorheight;
    }

    @Override
    public String toString() {
        return "CursorDataPtr{" +
                "data=" + data +
                "," + "size=" + size +
                "," + "left=" + left +
                "," + "right=" + right +
                "," + "top=" + top +
                "," + "bottom=" + bottom +
                "," + "monitorwidth=" + monitorwidth +
                "," + "monitorheight=" + monitorheight +
        "}";
    }
}

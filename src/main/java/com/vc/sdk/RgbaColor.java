/*
 * Stores four final short channels, red, greed, blue and alpha, in that constructor order;
 * toString labels each with its field name, including greed.
 */
package com.vc.sdk;

public final class RgbaColor {
    final short red;

    final short greed;

    final short blue;

    final short alpha;

    /**
     * No range check is made: any short, including a negative one, is stored as passed.
     */
    public RgbaColor(short red, short greed, short blue, short alpha) {
        this.red = red;
        this.greed = greed;
        this.blue = blue;
        this.alpha = alpha;
    }

    public short getRed() {
        return this.red;
    }

    public short getGreed() {
        return this.greed;
    }

    public short getBlue() {
        return this.blue;
    }

    public short getAlpha() {
        return this.alpha;
    }

    @Override
    public String toString() {
        return "RgbaColor{red=" + this.red + ",greed=" + this.greed + ",blue=" + this.blue + ",alpha=" + this.alpha
                + "}";
    }
}

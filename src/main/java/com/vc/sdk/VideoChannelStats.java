/*
 * Immutable snapshot of one video channel's statistics: the constructor takes every value once,
 * the getters return them unchanged, and toString lists them all. Nothing is validated on the way
 * in, so a zero width, a negative rate or a NONE codec is kept exactly as the caller passed it.
 */
package com.vc.sdk;

/**
 * Statistics of one video channel. Rates are in bits per second and percent, times in ms.
 */
public final class VideoChannelStats {
    final int id;

    final VideoCodecs codec;

    final VideoCodecProfile profile;

    final int width;

    final int height;

    final int frameRate;

    /**
     * In bits per second per the class comment, so a 2 Mbit/s stream is stored as 2000000.
     */
    final int bitRate;

    /**
     * A percentage per the class comment; the constructor keeps it as given, with no range check
     * against 0 to 100.
     */
    final int lossRate;

    final int totalLossPackets;

    final int jitter;

    final int rtt;

    final int statisticsValue;

    /**
     * The parameters follow the field order, and ten of the twelve are plain int. Swapping two of
     * them, such as width and height or frameRate and bitRate, still compiles and silently stores
     * the wrong values.
     */
    public VideoChannelStats(
            int id,
            VideoCodecs codec,
            VideoCodecProfile profile,
            int width,
            int height,
            int frameRate,
            int bitRate,
            int lossRate,
            int totalLossPackets,
            int jitter,
            int rtt,
            int statisticsValue) {
        this.id = id;
        this.codec = codec;
        this.profile = profile;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.lossRate = lossRate;
        this.totalLossPackets = totalLossPackets;
        this.jitter = jitter;
        this.rtt = rtt;
        this.statisticsValue = statisticsValue;
    }

    public int getId() {
        return id;
    }

    public VideoCodecs getCodec() {
        return codec;
    }

    public VideoCodecProfile getProfile() {
        return profile;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getLossRate() {
        return lossRate;
    }

    public int getTotalLossPackets() {
        return totalLossPackets;
    }

    public int getJitter() {
        return jitter;
    }

    public int getRtt() {
        return rtt;
    }

    public int getStatisticsValue() {
        return statisticsValue;
    }

    /**
     * Prints the fields in constructor order. codec and profile print as their enum constant
     * names, so a channel might read codec=H264,profile=HIGH.
     */
    @Override
    public String toString() {
        return "VideoChannelStats{" +
                "id=" + id +
                ",codec=" + codec +
                ",profile=" + profile +
                ",width=" + width +
                ",height=" + height +
                ",frameRate=" + frameRate +
                ",bitRate=" + bitRate +
                ",lossRate=" + lossRate +
                ",totalLossPackets=" + totalLossPackets +
                ",jitter=" + jitter +
                ",rtt=" + rtt +
                ",statisticsValue=" + statisticsValue +
                "}";
    }
}

/*
 * Pairs the send channel's statistics with the list of receive channels. The constructor stores
 * the list reference itself and getRecv returns that same list, so a change made through it also
 * shows in this object and in its toString.
 */
package com.vc.sdk;

import java.util.ArrayList;

/**
 * Statistics of one video stream: the send channel and every receive channel.
 */
public final class VideoStreamStats {
    final VideoChannelStats send;

    final ArrayList<VideoChannelStats> recv;

    public VideoStreamStats(
            VideoChannelStats send,
            ArrayList<VideoChannelStats> recv) {
        this.send = send;
        this.recv = recv;
    }

    public VideoChannelStats getSend() {
        return send;
    }

    public ArrayList<VideoChannelStats> getRecv() {
        return recv;
    }

    @Override
    public String toString() {
        return "VideoStreamStats{" +
                "send=" + send +
                ",recv=" + recv +
                "}";
    }
}

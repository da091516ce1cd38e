/*
 * Pairs one call's audio and video statistics in two final fields, which the constructor sets once
 * and getters return by reference.
 */
package com.vc.sdk;

/**
 * Statistics of the audio and the video stream of a call.
 */
public final class MediaStreamStats {
    final AudioStreamStats audio;

    final VideoStreamStats video;

    public MediaStreamStats(
            AudioStreamStats audio,
            VideoStreamStats video) {
        this.audio = audio;
        this.video = video;
    }

    public AudioStreamStats getAudio() {
        return audio;
    }

    public VideoStreamStats getVideo() {
        return video;
    }

    @Override
    public String toString() {
        // Prints both parts through their own toString, with a missing part shown as null.
        return "MediaStreamStats{" +
                "audio=" + audio +
                ",video=" + video +
                "}";
    }
}

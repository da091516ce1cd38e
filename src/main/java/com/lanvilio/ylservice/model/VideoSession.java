package com.lanvilio.ylservice.model;

import org.webrtc.VideoSink;

/**
 * One view's claim on a video stream: frames of the given type and video id go to its sink.
 */
public class VideoSession {

    public enum VideoType {
        INVALID,
        LOCAL,
        REMOTE,
        SHARE
    }

    private int vid;
    private VideoType videoType = VideoType.INVALID;
    private VideoSink videoSink;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    public VideoSink getVideoSink() {
        return videoSink;
    }

    public void setVideoSink(VideoSink videoSink) {
        this.videoSink = videoSink;
    }
}

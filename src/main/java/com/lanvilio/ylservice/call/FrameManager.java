/*
 * A single shared registry, created when the class loads and reached through getInsrance, that
 * fans each video frame out to the registered listeners.
 */
package com.lanvilio.ylservice.call;

import java.util.concurrent.CopyOnWriteArrayList;

import org.webrtc.VideoFrame;

public class FrameManager {
    private static FrameManager instance = new FrameManager();

    private CopyOnWriteArrayList<IFrame> list = new CopyOnWriteArrayList<>();

    private FrameManager() {

    }

    public static FrameManager getInsrance() {
        return instance;
    }

    public void addIFrame(IFrame frame) {
        list.add(frame);
    }

    public void removeIFrame(IFrame frame) {
        list.remove(frame);
    }

    /**
     * Hands the same frame to every listener on the caller's thread; the copy-on-write list lets
     * listeners unregister during delivery.
     */
    public void notifyVideoFrame(VideoFrame videoFrame) {
        for (IFrame frame : list) {
            frame.onFrame(videoFrame);
        }
    }

    public interface IFrame {
        void onFrame(VideoFrame videoFrame);
    }
}

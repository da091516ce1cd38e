/*
 * Holds the video sessions in one list and looks them up by video type, optionally together with a
 * vid. Lookups copy the matching sessions into a new list.
 */
package com.lanvilio.ylservice.call;

import com.lanvilio.ylservice.model.VideoSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSessionPool {

    private List<VideoSession> mPool;

    public VideoSessionPool() {
        // CopyOnWriteArrayList lets the loops in get iterate over a snapshot without
        // ConcurrentModificationException while other threads put or remove.
        mPool = new CopyOnWriteArrayList<>();
    }

    public void put(VideoSession videoSession) {
        // Duplicates, as judged by equals, are ignored.
        if (mPool.contains(videoSession)) {
            return;
        }
        mPool.add(videoSession);
    }

    /**
     * Keeps only sessions whose vid equals id and whose type equals type; with no match, an empty
     * list is returned.
     */
    public List<VideoSession> get(VideoSession.VideoType type, int id) {
        List<VideoSession> list = new ArrayList<>();
        for (VideoSession session : mPool) {
            // Null entries and sessions without a type are skipped rather than compared.
            if (session == null || session.getVid() != id || session.getVideoType() == null || !session.getVideoType().equals(type)) {
                continue;
            }
            list.add(session);
        }
        return list;
    }

    public List<VideoSession> get(VideoSession.VideoType type) {
        List<VideoSession> list = new ArrayList<>();
        for (VideoSession session : mPool) {
            if (session == null || session.getVideoType() == null || !session.getVideoType().equals(type)) {
                continue;
            }
            list.add(session);
        }
        return list;
    }

    public void remove(VideoSession videoSession) {
        mPool.remove(videoSession);
    }

    public void clean() {
        mPool.clear();
    }
}

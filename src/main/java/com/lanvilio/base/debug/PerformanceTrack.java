/*
 * Static, class-synchronized debug timers keyed by name. startTrack stores a start time; endTrack
 * or endTrackWithWarning logs the elapsed milliseconds, removes the entry and feeds a per-name
 * maximum that dumpMaxDelayList prints. trackFrameRate counts calls per name and logs frames per
 * second over windows longer than two seconds. DEBUG gates every method except dumpMaxDelayList.
 */
package com.lanvilio.base.debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PerformanceTrack {
    public static boolean DEBUG = true;

    private static final String TAG = PerformanceTrack.class.getSimpleName();
    private static HashMap<String, Long> mMap = new HashMap<String, Long>();
    private static HashMap<String, FrameRate> mFrameRates = new HashMap<String, FrameRate>();
    private static HashMap<String, MaxDelay> mMaxHashMap = new HashMap<String, MaxDelay>();

    /**
     * Calling again with the same name before ending it overwrites the earlier start time.
     */
    public synchronized static void startTrack(String name) {
        if (!DEBUG) return;
        mMap.put(name, System.currentTimeMillis());
    }

    public synchronized static void endTrack(String name) {
        if (!DEBUG) return;
        // Each start can be ended only once; a second end finds no entry and logs an error.
        if (mMap.containsKey(name)) {
            long time = System.currentTimeMillis() - mMap.get(name);
            YLog.i(TAG, name + " " + time);
            mMap.remove(name);

            trackMaxDelay(name, time);
        } else {
            YLog.e(TAG, "endTrack failed to find tag:" + name);
        }
    }

    public static void endTrackWithWarning(String name) {
        // Uses a 500 ms threshold; for example, 650 ms is logged as an error and 400 ms as info.
        endTrackWithWarning(name, 500);
    }

    public synchronized static void endTrackWithWarning(String name, int maxDelay) {
        if (!DEBUG) return;
        if (mMap.containsKey(name)) {
            long time = System.currentTimeMillis() - mMap.get(name);
            if (time > maxDelay) {
                YLog.e(TAG, "detect performance bug:" + name + " " + time);
            } else {
                YLog.i(TAG, name + " " + time);
            }
            mMap.remove(name);

            trackMaxDelay(name, time);
        } else {
            YLog.e(TAG, "endTrack failed to find tag:" + name);
        }
    }

    /**
     * Called only from synchronized methods. Once more than 50 tags are held, no tag is added or
     * updated, including tags already present. A new tag starts with the first time as its
     * maximum.
     */
    private static void trackMaxDelay(String tag, long time) {
        if (mMaxHashMap.size() > 50) {// never track too much record
            return;
        }
        MaxDelay item = mMaxHashMap.get(tag);
        if (item == null) {
            item = new MaxDelay();
            item.tag = tag;
            item.delay = time;
            mMaxHashMap.put(tag, item);
        }
        if (time > item.delay) {
            item.delay = time;
        }
    }

    public synchronized static void dumpMaxDelayList() {
        YLog.i(TAG, "dumpMaxDelayList:");
        ArrayList<MaxDelay> items = new ArrayList<PerformanceTrack.MaxDelay>(mMaxHashMap.values());
        Collections.sort(items, new Comparator<MaxDelay>() {
            @Override
            public int compare(MaxDelay lhs, MaxDelay rhs) {
                // The comparison is reversed, so the largest delays are listed first.
                return (rhs.delay > lhs.delay) ? 1 : ((rhs.delay < lhs.delay) ? -1 : 0);
            }
        });
        for (MaxDelay item : items) {
            YLog.i(TAG, "maxDelay " + item.tag + ": " + item.delay);
        }
    }

    private static class MaxDelay {
        String tag;
        long delay;
    }

    private static class FrameRate {
        long startTime;
        int frames;

        public void reset() {
            startTime = System.currentTimeMillis();
            frames = 0;
        }
    }

    /**
     * The first call for a name starts a window and counts as frame 1. When a call comes more than
     * 2000 ms after the window start, it logs frames * 1000 / interval and removes the entry so
     * the next call opens a new window; 121 frames over 2016 ms log about 60.0.
     */
    public synchronized static void trackFrameRate(String name) {
        if (!DEBUG) return;
        FrameRate frameRate = null;
        if (mFrameRates.containsKey(name)) {
            frameRate = mFrameRates.get(name);
        } else {
            frameRate = new FrameRate();
            frameRate.reset();
            mFrameRates.put(name, frameRate);
        }
        frameRate.frames++;
        long interval = System.currentTimeMillis() - frameRate.startTime;
        if (interval > 2000) {
            float fps = frameRate.frames * 1000.0f / interval;
            YLog.i(TAG, name + " frames per second:" + fps);
            mFrameRates.remove(name);
        }
    }
}

/*
 * The constructor starts a HandlerThread. resume posts a sampling runnable that reposts itself
 * every five seconds on that thread. pause drops the handler and quits its looper, so the next
 * resume starts a new thread. Each sample compares the summed and idle jiffies with the previous
 * sample's.
 */
package com.lanvilio.base.debug.monitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.lanvilio.base.debug.YLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Logs the system CPU load every few seconds while resumed, from the "cpu" line of /proc/stat
 * (busy share of the jiffies since the previous sample).
 */
public class CpuMonitor {
    private static final String TAG = "CpuMonitor";
    private static final String PROC_STAT = "/proc/stat";
    private static final long INTERVAL_MS = 5000;

    /**
     * Volatile because pause and resume change it from the caller's thread while the sampling
     * thread reads it.
     */
    private volatile Handler mHandler;
    private long mLastTotal;
    private long mLastIdle;

    private final Runnable mSample = new Runnable() {
        @Override
        public void run() {
            sample();
            Handler handler = mHandler;
            // Reposts only while this handler's looper runs this thread; after pause, or after a
            // resume that made a new thread, the old loop stops instead of sampling twice.
            if (handler != null && handler.getLooper() == Looper.myLooper()) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public CpuMonitor(Context context) {
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * Only where /proc/stat can be read (apps lose access to it from Android O on).
     */
    public static boolean isSupported() {
        return new File(PROC_STAT).canRead();
    }

    public void resume() {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread(TAG);
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        // Removing first keeps repeated resume calls from queueing two loops.
        mHandler.removeCallbacks(mSample);
        mHandler.post(mSample);
    }

    public void pause() {
        Handler handler = mHandler;
        if (handler != null) {
            mHandler = null;
            handler.removeCallbacks(mSample);
            handler.getLooper().quit();
        }
    }

    private void sample() {
        try (BufferedReader reader = new BufferedReader(new FileReader(PROC_STAT))) {
            String line = reader.readLine();
            if (line == null || !line.startsWith("cpu ")) {
                return;
            }
            // fields[0] is "cpu"; every later field is a jiffy counter added into the total.
            String[] fields = line.trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // idle + iowait
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            // The first sample only records a baseline, and a total that has not grown would
            // divide by zero.
            if (mLastTotal > 0 && total > mLastTotal) {
                long busy = (total - mLastTotal) - (idle - mLastIdle);
                // E.g. total 1000 to 1500 and idle 600 to 900 give busy 500 - 300 = 200, so 200 *
                // 100 / 500 = 40%.
                YLog.i(TAG, "cpu usage " + (busy * 100 / (total - mLastTotal)) + "%");
            }
            mLastTotal = total;
            mLastIdle = idle;
        } catch (IOException | RuntimeException e) {
            // RuntimeException covers unparsable numbers and lines too short for fields[4]; the
            // run still reposts afterwards.
            YLog.e(TAG, "sample failed", e);
        }
    }
}

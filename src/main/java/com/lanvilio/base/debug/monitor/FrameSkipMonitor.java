package com.lanvilio.base.debug.monitor;

import android.content.Context;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Watches the main thread's frames: each frame callback ends the previous sample and starts the
 * next, so a frame gap longer than the threshold gets the main thread's stack logged.
 */
public class FrameSkipMonitor extends UiMonitor implements Choreographer.FrameCallback {
    private volatile boolean mRunning;

    public FrameSkipMonitor(Context context, String path, int threshold) {
        super(context, path, threshold, Looper.getMainLooper());
    }

    @Override
    public void start() {
        mRunning = true;
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        removeMonitor();
        if (mRunning) {
            doMonitor();
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void stop() {
        mRunning = false;
        super.stop();
    }
}

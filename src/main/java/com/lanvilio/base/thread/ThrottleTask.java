package com.lanvilio.base.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Runs its task on the main thread at most once per interval: triggers that come while a run is
 * pending collapse into that run. trigger(true, params) runs at once and drops the pending run.
 */
public class ThrottleTask<Params> {
    private static final long INTERVAL = 500;

    /**
     * A task that reads the parameters of the latest trigger from mParams.
     */
    public abstract static class Task<Params> implements Runnable {
        protected Params mParams;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTask;
    private long mLastRunTime;
    private boolean mPending;

    private final Runnable mRunner = new Runnable() {
        @Override
        public void run() {
            mPending = false;
            mLastRunTime = SystemClock.uptimeMillis();
            mTask.run();
        }
    };

    public ThrottleTask(Runnable task) {
        mTask = task;
    }

    public void trigger() {
        trigger(false, null);
    }

    public void trigger(boolean force, Params params) {
        if (mTask instanceof Task) {
            ((Task<Params>) mTask).mParams = params;
        }
        if (force) {
            mHandler.removeCallbacks(mRunner);
            mPending = true;
            mHandler.post(mRunner);
            return;
        }
        if (mPending) {
            return;
        }
        mPending = true;
        long wait = mLastRunTime + INTERVAL - SystemClock.uptimeMillis();
        mHandler.postDelayed(mRunner, Math.max(0, wait));
    }
}

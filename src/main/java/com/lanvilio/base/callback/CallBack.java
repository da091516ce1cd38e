package com.lanvilio.base.callback;

import com.lanvilio.base.debug.YLog;

/**
 * Result callback of an asynchronous call. A callback made with a Releasable is bound to the
 * lifetime of its screen: once the screen marks it released, callers skip the callback. One made
 * without is never released.
 */
public abstract class CallBack<Result, ErrorMsg> {
    private static final String TAG = "CallBack";

    private Releasable mReleasable;

    public CallBack() {
        this(new Releasable());
    }

    public CallBack(Releasable releasable) {
        mReleasable = releasable;
    }

    public Releasable getReleasable() {
        return mReleasable;
    }

    public abstract void onSuccess(Result result);

    public void onFailure(ErrorMsg msg) {
        YLog.e(TAG, "onFailure " + msg);
    }

    /**
     * Failure with an error code; the default hands the message on to onFailure(msg).
     */
    public void onFailure(int errorCode, ErrorMsg msg) {
        onFailure(msg);
    }

    /**
     * Lifetime marker of a screen or fragment.
     */
    public static class Releasable {
        private volatile boolean mRelease;

        public boolean isRelease() {
            return mRelease;
        }

        public void setRelease(boolean release) {
            mRelease = release;
        }
    }
}

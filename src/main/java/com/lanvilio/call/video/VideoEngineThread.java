package com.lanvilio.call.video;

import android.os.Handler;
import android.os.Looper;

/**
 * A thread with its own looper. Once the looper runs, the callback gets a handler for posting work
 * to it; exit() ends the loop, after which the callback hears onThreadExit on this thread.
 */
public class VideoEngineThread extends Thread {

    public interface Callback {
        void onThreadAvailable(Handler handler);

        void onThreadExit();
    }

    private final Callback mCallback;
    private volatile Looper mLooper;

    public VideoEngineThread(String name, Callback callback) {
        super(name);
        mCallback = callback;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            mLooper = Looper.myLooper();
        }
        mCallback.onThreadAvailable(new Handler(mLooper));
        Looper.loop();
        mCallback.onThreadExit();
    }

    /**
     * Lets the work already posted finish, then ends the thread.
     */
    public synchronized void exit() {
        if (mLooper != null) {
            mLooper.quitSafely();
        }
    }
}

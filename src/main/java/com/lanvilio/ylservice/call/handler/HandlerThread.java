/*
 * Thread that owns a Looper, hands a Handler bound to it back to its creator through an Exchanger,
 * then processes messages until release quits the loop.
 */
package com.lanvilio.ylservice.call.handler;

import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.debug.YLog;

import java.util.concurrent.Exchanger;

class HandlerThread extends Thread {
    private static final String TAG = "HandlerThread";
    private Exchanger<Handler> mExchanger;
    private Handler.Callback mCallback;
    private Looper myLooper;

    public HandlerThread(Exchanger<Handler> exchanger, Handler.Callback callback) {
        mExchanger = exchanger;
        mCallback = callback;
    }

    @Override
    public void run() {
        // 初始化Looper
        Looper.prepare();
        myLooper = Looper.myLooper();
        // 创建Handler
        Handler handler = new Handler(mCallback);
        if (mExchanger == null) {
            YLog.e(TAG, "init failed : exchanger is null");
        }
        try {
            mExchanger.exchange(handler);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Blocks here dispatching messages until release calls quit on myLooper.
        Looper.loop();
    }

    public void release() {
        if (myLooper != null) {
            myLooper.quit();
        }
    }
}

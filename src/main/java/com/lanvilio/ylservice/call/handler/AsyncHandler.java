/*
 * Runs posted Runnables and Messages on one dedicated looper thread and fans each Message out to
 * every registered Handler.Callback. The constructor blocks until a HandlerThread hands back its
 * Handler through an Exchanger; release quits that thread's looper.
 */
package com.lanvilio.ylservice.call.handler;

import android.os.Handler;
import android.os.Message;

import com.lanvilio.base.debug.YLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Exchanger;

public class AsyncHandler {

    private static final String TAG = "AsyncHandler";
    private Handler mHandler = null;
    private HandlerThread mUniqueThread;

    private List<Handler.Callback> mCallbckList = new CopyOnWriteArrayList<>();

    public AsyncHandler(){
        Exchanger<Handler> handlerExch = new Exchanger<>();
        // mCallBack is already set here although declared below, because field initializers run
        // before the constructor body.
        mUniqueThread = new HandlerThread(handlerExch,mCallBack);
        mUniqueThread.start();
        try {
            // Blocks until the new thread has prepared its Looper and offered the Handler bound to
            // it.
            mHandler = handlerExch.exchange(null);
        } catch (InterruptedException e) {
            YLog.e(TAG,"exchange error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public void post(Runnable run){
        mHandler.post(run);
    }

    public void removeCallbacks(Runnable run){
        mHandler.removeCallbacks(run);
    }

    public void postDelay(Runnable run, long time) {
        mHandler.postDelayed(run, time);
    }

    public void postEvent(Message msg){
        mHandler.sendMessage(msg);
    }

    public void addCallback(Handler.Callback callback){
        if(!mCallbckList.contains(callback)){
            mCallbckList.add(callback);
        }
    }

    private Handler.Callback mCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // CopyOnWriteArrayList iterates a snapshot, so callbacks added or removed from other
            // threads during dispatch do not disturb this loop.
            for (Handler.Callback it : mCallbckList) {
                it.handleMessage(msg);
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    };


    public void removeCallback(Handler.Callback callback) {
        mCallbckList.remove(callback);
    }

    /**
     * Looper.quit drops pending messages, including delayed ones, and ends the thread's loop.
     */
    public void release() {
        if (mUniqueThread != null) {
            mUniqueThread.release();
        }
    }
}

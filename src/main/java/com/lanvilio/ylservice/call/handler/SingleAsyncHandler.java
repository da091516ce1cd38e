/*
 * Every instance shares one static AsyncHandler, created when this class is first initialized, so
 * all posts and callbacks from any instance go through the same single looper thread.
 */
package com.lanvilio.ylservice.call.handler;

import android.os.Handler;
import android.os.Message;

public class SingleAsyncHandler {

    private static AsyncHandler mSyncHandler = new AsyncHandler();

    public void post(Runnable run){
        mSyncHandler.post(run);
    }

    public void postDelay(Runnable run, long time) {
       mSyncHandler.postDelay(run, time);
    }

    public void postEvent(Message msg){
        mSyncHandler.postEvent(msg);
    }

    public void addCallback(Handler.Callback callback){
        mSyncHandler.addCallback(callback);
    }

    public void removeCallback(Handler.Callback callback) {
        mSyncHandler.removeCallback(callback);
    }
}

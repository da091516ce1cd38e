/*
 * Keeps the ongoing-call notification in step with the call service fetched at construction.
 * update does nothing when the service status is 5 and otherwise calls setNotificationMsg, which
 * reads the session from the service. cancel removes the notification at once or after 3000 ms.
 */
package com.lanvilio.call.notify;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.lanvilio.module.common.utils.AbsNotifyBuilder;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.ICallService;

public class TalkNotifyBuilder extends AbsNotifyBuilder {

    private static final int TIME_OUT = 3000;
    private ICallService mCallManager;
    private Handler mHandler;
    private AsyncTask mLoadUserInfoTask;
    private boolean mActivityStartOnce;

    public TalkNotifyBuilder(Context context) {
        super(context);
        mCallManager = ServiceManager.getCallService();
        // new Handler() binds to the constructing thread's Looper, so construction must happen on
        // a thread that has one, and delayed cancels run there.
        mHandler = new Handler();
    }

    public void update(boolean isFresh) {
        if (mCallManager.getStatus() == 5) {
            return;
        }
        setNotificationMsg(isFresh);
    }

    private void setNotificationMsg(boolean isFresh) {
        mCallManager.getSession();
    }

    public void cancel(boolean delay) {
        if (delay) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches the base cancel from inside the anonymous
                    // Runnable.
                    TalkNotifyBuilder.super.cancel();
                }
            }, TIME_OUT);
        } else {
            super.cancel();
        }
    }
}

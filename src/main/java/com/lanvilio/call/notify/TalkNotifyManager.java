/*
 * Lazily created process-wide singleton owning one TalkNotifyBuilder built with the application
 * object, to which it forwards update and cancel calls. getInstance is synchronized, so concurrent
 * first calls still create just one instance.
 */
package com.lanvilio.call.notify;

import com.lanvilio.base.AppWrapper;

public class TalkNotifyManager {

    private static TalkNotifyManager sInstance;
    private TalkNotifyBuilder mTalkNotifyBuilder;

    private TalkNotifyManager() {
        mTalkNotifyBuilder = new TalkNotifyBuilder(AppWrapper.getApp());
    }

    public synchronized static TalkNotifyManager getInstance() {
        if (sInstance == null) {
            sInstance = new TalkNotifyManager();
        }
        return sInstance;
    }

    public void updateTalkingNotify() {
        mTalkNotifyBuilder.update(false);
    }

    public void cancelTalkingNotify(boolean delay) {
        mTalkNotifyBuilder.cancel(delay);
    }
}

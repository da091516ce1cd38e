/*
 * Process-wide publish and subscribe hub for call-screen UI events. Observers register once, and
 * postTalkUIEvent calls each registered observer synchronously on the caller's thread with the
 * event and its bundle.
 */
package com.lanvilio.call;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkUIEventManager {
    /**
     * A copy-on-write list lets observers add or remove themselves during a post; the loop walks
     * the snapshot taken when it began.
     */
    private List<TalkUIEventObserver> mObserverList = new CopyOnWriteArrayList<>();
    private static TalkUIEventManager mInstance;
    private TalkUIEventManager() {
    }

    public static synchronized TalkUIEventManager getInstance() {
        if (mInstance == null) {
            mInstance = new TalkUIEventManager();
        }
        return mInstance;
    }

    public void addObserver(TalkUIEventObserver observer) {
        // Duplicates are skipped so one observer receives each event only once.
        if (!mObserverList.contains(observer)) {
            mObserverList.add(observer);
        }
    }

    public void removeObserver(TalkUIEventObserver observer) {
        mObserverList.remove(observer);
    }

    public void postTalkUIEvent(TalkUIEvent event, Bundle bundle) {
        for (TalkUIEventObserver observer : mObserverList) {
            if (observer != null) {
                observer.onReceiveTalkUIEvent(event, bundle);
            }
        }
    }

    public abstract static class TalkUIEventObserver {
         /**
          * Default does nothing, so subclasses override it only when they care.
          */
         public void onReceiveTalkUIEvent(TalkUIEvent event, Bundle bundle) {

        }
    }

    public  enum TalkUIEvent{
        CALL_ACTIVITY_ONCREATE,
    }

}

/*
 * Shares one dynamically registered broadcast receiver across the app and routes each received
 * action to the single listener mapped to it. addAction, removeAction and Builder.build edit the
 * action-to-listener map and then call reset. reset unregisters the receiver and registers it
 * again with an IntentFilter built from the current map keys. The receiver keeps no state of its
 * own; on each broadcast it looks up the action in the singleton's map as it stands at that
 * moment.
 */
package com.lanvilio.base.notifier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 不建议：
 * 1.注册过多广播
 * 2.广播接收处理的事务不能太耗时
 */
public class NotifierManager {

    private static final String TAG = "NotifierManager";

    private NotifierBroadcastReceiver mReceiver;

    private static NotifierManager sNotifierManager;

    /**
     * One listener per action: mapping an action that another listener already holds replaces that
     * listener, so two notifiers cannot both receive the same action.
     */
    private Map<String, OnReceiveListener> mMap = new ConcurrentHashMap<>();

    private NotifierManager() {
    }

    public static NotifierManager getInstance() {
        if (sNotifierManager == null) {
            synchronized (NotifierManager.class) {
                if (sNotifierManager == null) {
                    sNotifierManager = new NotifierManager();
                }
            }
        }
        return sNotifierManager;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        YLog.i(TAG, "finalize");
        try {
            if (mReceiver != null) {
                AppWrapper.getApp().unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addAction(String action, OnReceiveListener listener) {
        addAction(action, listener, true);
    }

    private void addAction(String action, OnReceiveListener listener, boolean isNeedReset) {
        if (TextUtils.isEmpty(action) || listener == null) {
            return;
        }
        boolean reRegister = false;
        // The same action with the same listener changes nothing and so skips a needless
        // unregister and register.
        if (mMap.containsKey(action) && mMap.get(action) == listener) {
        } else {
            reRegister = true;
        }
        if (reRegister) {
            mMap.put(action, listener);
        }
        // Builder passes false, so a batch of actions costs one reset at build instead of one per
        // action.
        if (isNeedReset && reRegister) {
            reset();
        }
    }

    public void removeAction(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        mMap.remove(action);
        // Reset runs even when the action was absent; with an empty map the receiver is registered
        // with a filter that matches no action.
        reset();
    }

    /**
     * 重新配置广播过滤器，注册广播接收
     */
    private synchronized void reset() {
        // Synchronized so two resets cannot interleave the unregister and register of the one
        // receiver; any exception is logged here and never reaches the caller.
        try {
            if (mReceiver != null) {
                AppWrapper.getApp().unregisterReceiver(mReceiver);
            }
            IntentFilter filter = new IntentFilter();
            for (String item : mMap.keySet()) {
                filter.addAction(item);
                YLog.i(TAG, "filter action:" + item);
            }
            // The same receiver instance is reused across resets, so the unregister above always
            // targets the receiver registered last time.
            if (mReceiver == null) {
                mReceiver = new NotifierBroadcastReceiver();
            }
            AppWrapper.getApp().registerReceiver(mReceiver, filter);
        } catch (Exception e) {
            YLog.e(TAG, "reset", e);
        }
    }

    private static class NotifierBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            YLog.i(TAG, "action:" + action);

            if (NotifierManager.getInstance().mMap.isEmpty()) {
                return;
            }
            Map<String, OnReceiveListener> hashMap = NotifierManager.getInstance().mMap;

            if (!hashMap.containsKey(action)) {
                return;
            }
            OnReceiveListener listener = hashMap.get(action);
            if (listener != null) {
                listener.onReceive(context, intent);
            }
        }
    }

    public interface OnReceiveListener {
        void onReceive(Context context, Intent intent);
    }

    /**
     * Holds the actions and the single listener that Builder collects until build is called.
     */
    private static class Notifier {
        private List<String> actions = new ArrayList<>();
        private OnReceiveListener mOnReceiveListener;
    }

    public static class Builder {
        private Notifier mNotifier;

        public Builder() {
            mNotifier = new Notifier();
        }

        public Builder addAction(String action) {
            mNotifier.actions.add(action);
            return this;
        }

        public Builder setOnReceiveListener(OnReceiveListener onReceiveListener) {
            mNotifier.mOnReceiveListener = onReceiveListener;
            return this;
        }

        /**
         * Every collected action is mapped to the same listener; addAction drops empty actions,
         * and drops all of them when the listener is null.
         */
        public void build() {
            for (String action : mNotifier.actions) {
                NotifierManager.getInstance().addAction(action, mNotifier.mOnReceiveListener, false);
            }
            NotifierManager.getInstance().reset();
        }
    }
}

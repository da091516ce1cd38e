/*
 * Registers a receiver for locale-change broadcasts. On each change it pushes the device's current
 * language into the account service. init builds the single shared instance on the application
 * context.
 */
package com.lanvilio.ylservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.ylservice.utils.DeviceUtils;

public class BroadcastObserver {
    private static BroadcastObserver mInstance;

    /**
     * Field initializers run before the constructor body, so mReceiver is already set when it is
     * registered here.
     */
    public BroadcastObserver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);

        context.registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the locale action is registered, so this check always matches for broadcasts
            // delivered through the filter.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                ServiceManager.getAccountService().setLanguage(DeviceUtils.getLanguage());
            }
        }
    };

    /**
     * Synchronized so that concurrent first calls create and register only one instance.
     */
    public static synchronized BroadcastObserver init() {
        if(mInstance == null) {
            final Context context = AppWrapper.getApp();
            mInstance = new BroadcastObserver(context);
        }
        return mInstance;
    }
}

/*
 * Listens for the system's close-dialogs broadcast and logs it when the reason extra names the
 * home key or the recent-apps key. A caller registers with registerHomeKeyReceiver, keeps the
 * returned instance, and passes that same instance to unregisterHomeKeyReceiver when done.
 */
package com.lanvilio.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvilio.base.debug.YLog;

/**
 * Hears the home and recent-apps keys (the system closes its dialogs with a reason when they are
 * pressed) while the call screen is up, and logs them.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatcherReceiver";
    /**
     * This is the extra key whose value is compared with the two reason strings below.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    public static HomeWatcherReceiver registerHomeKeyReceiver(Context context) {
        HomeWatcherReceiver receiver = new HomeWatcherReceiver();
        // The receiver is registered at run time on the given context, so it only hears the
        // broadcast while registered. It is unregistered from the same context through the method
        // below.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        return receiver;
    }

    public static void unregisterHomeKeyReceiver(Context context, HomeWatcherReceiver receiver) {
        // A null receiver is ignored. Context throws IllegalArgumentException when the receiver is
        // not registered, for example on a second unregister, and that is logged instead of passed
        // on.
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                YLog.e(TAG, "unregister: " + e.getMessage());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // Any other reason, or a missing extra, leaves nothing in the log.
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
            YLog.i(TAG, "home key pressed during the call");
        } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            YLog.i(TAG, "recent apps key pressed during the call");
        }
    }
}

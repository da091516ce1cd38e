/*
 * Finds this app's launcher activity and broadcasts its badge count under one or two actions, and
 * counts it a success when at least one broadcast has a matching receiver. applyCount resolves the
 * component, calls send for each action and turns any ShortcutBadgeException into a logged false;
 * removeCount is applyCount with a count of zero. supplyNotification stands apart: on one
 * manufacturer's devices it writes the count into a notification object by reflection and swallows
 * any failure.
 */
package com.lanvilio.base.utils.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.badge.impl.IntentConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Sets the launcher icon's badge count through the launchers' badge broadcast
 * (IntentConstants.DEFAULT_INTENT_ACTION, on Android O and later also DEFAULT_OREO_INTENT_ACTION).
 */
public class ShortcutBadger {
    private static final String TAG = "ShortcutBadger";
    /**
     * The three extras every broadcast carries: the count, plus the package and class of the
     * launcher activity, which a receiver needs to find the icon to badge.
     */
    private static final String EXTRA_COUNT = "badge_count";
    private static final String EXTRA_PACKAGE = "badge_count_package_name";
    private static final String EXTRA_CLASS = "badge_count_class_name";

    /**
     * Returns true when a launcher receiver took the count.
     */
    public static boolean applyCount(Context context, int badgeCount) {
        try {
            // The launch intent names the activity whose icon shows the badge; without one there
            // is nothing to address, so the method fails through the exception path.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null || launch.getComponent() == null) {
                throw new ShortcutBadgeException("No launcher activity in " + context.getPackageName());
            }
            ComponentName component = launch.getComponent();
            boolean sent = send(context, IntentConstants.DEFAULT_INTENT_ACTION, component, badgeCount);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // |= rather than || so the second broadcast is still sent when the first already
                // found a receiver; the result is true if either action had one.
                sent |= send(context, IntentConstants.DEFAULT_OREO_INTENT_ACTION, component, badgeCount);
            }
            if (!sent) {
                throw new ShortcutBadgeException("No launcher receives badge counts");
            }
            return true;
        } catch (ShortcutBadgeException e) {
            // Failures are logged at info level and reported as false, so no exception leaves the
            // method.
            YLog.i(TAG, "applyCount " + badgeCount + " failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    /**
     * Xiaomi launchers read the count from the notification itself; elsewhere this does nothing.
     */
    public static void supplyNotification(Context context, Notification notification, int badgeCount) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            // Reflection on a field and a method that exist only in that manufacturer's
            // Notification; a missing member, an access error or a null field all land in the
            // catch and are only logged.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, badgeCount);
        } catch (Exception e) {
            YLog.i(TAG, "supplyNotification failed: " + e.getMessage());
        }
    }

    private static boolean send(Context context, String action, ComponentName component, int badgeCount) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_COUNT, badgeCount);
        intent.putExtra(EXTRA_PACKAGE, component.getPackageName());
        intent.putExtra(EXTRA_CLASS, component.getClassName());
        // Broadcasting only when some receiver resolves is what lets the caller tell whether any
        // launcher listens for this action.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers == null || receivers.isEmpty()) {
            return false;
        }
        context.sendBroadcast(intent);
        return true;
    }
}

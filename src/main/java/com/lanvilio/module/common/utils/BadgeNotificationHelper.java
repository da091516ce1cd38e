/*
 * Posts a notification that carries an app icon badge count through ShortcutBadger, and can clear
 * it again. pop() cancels the previously posted notification, moves to a new static id, builds the
 * notification from a ContentWrapper, and lets ShortcutBadger attach the count before posting.
 * hide() cancels the current id and removes the badge count. applyCountWithNotification() sets the
 * count directly and then also calls pop().
 */
package com.lanvilio.module.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvilio.base.utils.badge.ShortcutBadger;

public class BadgeNotificationHelper {

    /**
     * Id of the most recently posted notification; starts at 0, grows by one per pop(), and is
     * shared by all callers.
     */
    private static int sNotificationId = 0;

    public static void pop(Context context, int badgeCount, ContentWrapper contentWrapper, String channel) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The old notification is cancelled before the id advances, so this helper keeps only its
        // latest notification on screen.
        notificationManager.cancel(sNotificationId);
        sNotificationId += 1;

        Intent resultIntent = contentWrapper.getSkipIntent();
        PendingIntent contentIntent = null;
        if (resultIntent != null) {
            // FLAG_ONE_SHOT lets the pending intent fire only once; request code 0 is reused on
            // every pop.
            contentIntent =
                    PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        }
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(contentWrapper.getNotificationTitle())
                .setContentText(contentWrapper.getNotificationText())
                .setSmallIcon(contentWrapper.getSmallIcon())
                .setAutoCancel(true);

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        // From Android 8.0 a channel is required; creating it again with the same id does not
        // duplicate it, and the channel argument becomes its user-visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL, channel, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(NOTIFICATION_CHANNEL);
        }

        Notification notification = builder.build();

        /**
         * Following helper method makes use of the createNotification result to supply badge number
         * information along with it
         */
        ShortcutBadger.supplyNotification(context, notification, badgeCount);
        notificationManager.notify(sNotificationId, notification);
    }



    public static void hide(Context context) {
        // Trigger an event to clear badge notification
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(sNotificationId);

        // Clear the badge count as well
        ShortcutBadger.removeCount(context);
    }

    /**
     * Returns ShortcutBadger's result for setting the count; the notification is posted whatever
     * that result is.
     */
    public static boolean applyCountWithNotification(Context context, int badgeCount, ContentWrapper state, String channel) {
        boolean result = ShortcutBadger.applyCount(context, badgeCount);

        // Create a notification with ShortcutBadge number
        pop(context, badgeCount, state, channel);

        return result;
    }

    public interface ContentWrapper {

        int getSmallIcon();

        String getNotificationTitle();

        String getNotificationText();

        Intent getSkipIntent();
    }

    private static final String NOTIFICATION_CHANNEL ="com.lanvilio.vc.mobile";
}

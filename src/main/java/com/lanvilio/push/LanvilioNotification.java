/*
 * Builds and posts the app's call notifications through one lazily created shared instance. The
 * private constructor takes the system NotificationManager and, on Android O and later, registers
 * two channels: a high-importance ringing channel for incoming calls and a minimum-importance
 * silent one. showIncomingNotification posts under the fixed id in TALK_NOTIFICATION_ID, so each
 * new alert replaces the previous one, and removeTalkNotification cancels that same id.
 * createNotification only builds a Notification and leaves posting it to the caller.
 */
package com.lanvilio.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.call.CallActivity;
import com.lanvilio.yltalk.R;

public class LanvilioNotification {

    /**
     * Channel ids used both when the channels are created and when notifications are built. On
     * Android O and later, a notification built for an id with no registered channel is not shown.
     */
    public static String TALK_CHANNEL_ID = "CHANNEL_ID_TALK";
    public static String FORE_CHANNEL_ID = "CHANNEL_ID_FORE";
    /**
     * One id serves every incoming-call alert, so notify replaces any earlier alert and cancel
     * removes whichever one is current.
     */
    public static int TALK_NOTIFICATION_ID = 10;

    private static LanvilioNotification mInstance;

    NotificationManager notificationManager;

    private LanvilioNotification() {
        notificationManager = (NotificationManager) AppWrapper.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, so on older versions the manager is used
        // with no channels at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("TALK_CHANNEL_ID");
            notificationManager.deleteNotificationChannel("FORE_CHANNEL_ID");
            addIncomingNotifyChannel();
            addForegroundNotifyChannel();
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance, and the channels are
     * registered only once.
     */
    public static synchronized LanvilioNotification getInstance() {
        if (mInstance == null) {
            mInstance = new LanvilioNotification();
        }
        return mInstance;
    }

    public void showIncomingNotification(String username, String ipaddress,
                                         Intent intent) {

        // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent that matches this
        // intent keeps its identity but takes the new extras. Tapping therefore opens the latest
        // caller's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(AppWrapper.getApp(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android O and later the channel's sound, vibration and importance take effect, and
        // the sound, priority and vibrate calls here only matter on older versions. The vibrate
        // pattern waits 0 ms, then alternates six 2000 ms buzzes with five 500 ms pauses, for 14.5
        // s in total.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppWrapper.getApp(), TALK_CHANNEL_ID)
                .setSmallIcon(R.drawable.weclome_logo)
                .setContentTitle(AppWrapper.getString(R.string.tk_notification_title_income, username))
                .setContentText(AppWrapper.getString(R.string.tk_notification_content, ipaddress))
                .setSound(Uri.parse("android.resource://" + AppWrapper.getApp().getPackageName() + "/" + R.raw.tk_income))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setVibrate(new long[]{0, 2000, 500, 2000, 500, 2000, 500, 2000, 500, 2000, 500, 2000})
                .setNumber(1).setContentIntent(pendingIntent)
                .setOngoing(false);

        // Public visibility shows the full title and text on the lock screen, not a redacted
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        notificationManager.notify(TALK_NOTIFICATION_ID, builder.build());
    }

    public void removeTalkNotification() {
        notificationManager.cancel(TALK_NOTIFICATION_ID);
    }


    /**
     * Defaults to the incoming-call channel.
     */
    public Notification createNotification(String content) {
        return createNotification(content, TALK_CHANNEL_ID);
    }

    /**
     * Below O this returns a blank Notification with no text, icon or intent, so the caller still
     * gets a non-null object. From O it builds an ongoing notification, which the user cannot
     * swipe away, for the given channel id. Tapping it opens CallActivity.
     */
    public Notification createNotification(String content, String channId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification();
        }
        Intent notificationIntent = new Intent(AppWrapper.getApp(), CallActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(AppWrapper.getApp(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(AppWrapper.getApp(), channId).setContentText(content).setOngoing(true)
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.weclome_logo).build();
    }


    /**
     * Minimum importance keeps this channel silent and unbadged. Once a channel exists, the system
     * keeps its importance, sound and vibration, so edits here reach existing installs only after
     * the channel is deleted.
     */
    private void addForegroundNotifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(FORE_CHANNEL_ID, AppWrapper.getString(R.string.tk_foreground_channel_name), NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(AppWrapper.getString(R.string.tk_foreground_channel_name));
            channel.enableLights(false);
            channel.setLightColor(ContextCompat.getColor(AppWrapper.getApp(), R.color.colorPrimary));
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setBypassDnd(false);
            channel.enableVibration(false);
            channel.setImportance(NotificationManager.IMPORTANCE_MIN);
            NotificationManager notificationManager = AppWrapper.getApp().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * High importance allows heads-up display, and bypassing Do Not Disturb lets calls ring
     * through it. As with the other channel, these settings are fixed after the first creation.
     */
    private void addIncomingNotifyChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(TALK_CHANNEL_ID, AppWrapper.getString(R.string.tk_notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(AppWrapper.getString(R.string.tk_notification_channel_name));
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(AppWrapper.getApp(), R.color.colorPrimary));
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setBypassDnd(true);
            channel.enableVibration(true);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            // The legacy ring stream ties the channel sound's volume to the ringer volume instead
            // of the notification volume.
            builder.setLegacyStreamType(AudioManager.STREAM_RING);
            channel.setSound(Uri.parse("android.resource://" + AppWrapper.getApp().getPackageName() + "/" + R.raw.tk_income), builder.build());
            NotificationManager notificationManager = AppWrapper.getApp().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

}

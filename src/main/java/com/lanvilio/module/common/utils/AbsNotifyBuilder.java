/*
 * Base builder for app notifications that gives each instance its own notification id and can
 * cancel that id. update() rewrites content, timing, intent, icon, ticker and alert settings on
 * every call and returns a newly built Notification, so the caller still has to post it under
 * getId().
 */
package com.lanvilio.module.common.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsNotifyBuilder extends NotificationCompat.Builder {

    private static final String TAG = "AbsNotifyBuilder";
    /**
     * Shared counter starting at 10; each constructor takes the next value, so instances created
     * in the same process get distinct ids such as 10, 11, 12.
     */
    private static AtomicInteger ID_DEFAULT = new AtomicInteger(10);
    private int mId;
    private String mTitle;
    private String mSubTitle;
    private String mState;
    private int mSmallIcon;
    protected NotificationManagerCompat mNM;

    protected Context mContext;


    public AbsNotifyBuilder(Context context) {
        super(context);
        mId = ID_DEFAULT.getAndIncrement();
        mContext = context;
        mNM = NotificationManagerCompat.from(mContext);
    }

    public void cancel() {
        mNM.cancel(getId());
    }

    public int getId() {
        return mId;
    }

    /**
     * Null-safe inequality: two nulls count as unchanged, while null against "a" counts as
     * changed.
     */
    private boolean textChanged(String t1, String t2) {
        if (t1 != null) {
            return !t1.equals(t2);
        }
        return t2 != null;
    }

    /**
     * Synchronized so two threads updating the same builder cannot interleave their setter calls
     * and build a notification that mixes both updates.
     */
    public synchronized Notification update(String title, String subTitle, PendingIntent pendingIntent, String state, int resId) {
        setOngoing(false); // 如果设置了这一项,则通知不能被清除
        setAutoCancel(true);

        setContentTitle(title);
        setContentText(subTitle);

        setShowWhen(true);
        setWhen(System.currentTimeMillis());

        setContentIntent(pendingIntent); // 默认intent
        // Clears any full-screen intent the builder may still hold from an earlier call.
        setFullScreenIntent(null, false);

        setSmallIcon(resId);
        setTicker(state);
        setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return build();
    }

}

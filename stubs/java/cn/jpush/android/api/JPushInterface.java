// Stand-in for JPush's JPushInterface (cn.jpush.android, not served): no push server; it records what the app sets
// (debug mode, init, alias, badge) in the "jpush" shared preferences and clears notifications through the
// NotificationManager. The actions and extras below are what JPushMessageReceiver dispatches on.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    private static SharedPreferences records(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        records(context).edit().putBoolean("init", true).putBoolean("debugMode", debugMode).apply();
    }

    /**
     * Only stores the alias and sequence; JPush itself registers the alias with its server
     * asynchronously and reports the outcome through JPushMessageReceiver.onAliasOperatorResult,
     * which this stub never triggers.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        records(context).edit().putString("alias", alias).putInt("sequence", sequence).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        records(context).edit().remove("alias").putInt("sequence", sequence).apply();
    }

    /**
     * Only records the number, while JPush also sets the launcher badge on devices that support
     * it.
     */
    public static void setBadgeNumber(Context context, int number) {
        records(context).edit().putInt("badge", number).apply();
    }

    private static NotificationManager notifications(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void clearAllNotifications(Context context) {
        notifications(context).cancelAll();
    }

    public static void clearNotificationById(Context context, int notificationId) {
        notifications(context).cancel(notificationId);
    }
}

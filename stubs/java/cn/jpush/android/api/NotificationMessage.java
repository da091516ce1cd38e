// Stand-in for JPush's NotificationMessage (cn.jpush.android, not served): a notification pushed to the app.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationExtras;
}

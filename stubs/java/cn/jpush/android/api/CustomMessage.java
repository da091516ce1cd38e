// Stand-in for JPush's CustomMessage (cn.jpush.android, not served): an in-app message pushed to the app.
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
}

/*
 * Relays Xiaomi push events to the YLPushManager singleton, tagging each one with the XiaoMi
 * service value. Pass-through messages go to onMessageReceiver. Clicked and arrived notifications
 * both go to onNotificationClick, and the arrived path replaces the content with a JSON of the
 * extras plus notifyId. Both result methods store the first argument as the registration id, but
 * only onReceiveRegisterResult hands it to setToken, posted to the main thread.
 */
package com.lanvilio.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvilio.base.debug.YLog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class YLXiaoMiReceiverImpl {
    /**
     * Compared against the long resultCode, so the int is widened and any nonzero code counts as
     * failure. Of the command names below, only COMMAND_REGISTER is checked in this class.
     */
    public static final int SUCCESS = 0;
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ACCOUNT = "set-account";
    public static final String COMMAND_UNSET_ACCOUNT = "unset-account";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";
    public static final int ERROR_SERVICE_UNAVAILABLE = 70000001;
    public static final int ERROR_AUTHERICATION_ERROR = 70000002;
    public static final int ERROR_INVALID_PAYLOAD = 70000003;
    public static final int ERROR_INTERNAL_ERROR = 70000004;
    public static final String PREF_EXTRA = "mipush_extra";

    /**
     * Bound to the main looper, so setToken runs on the UI thread whatever thread delivers the
     * registration result.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Last registration id from a successful register command. Both result methods write it.
     */
    private String mRegId;

    public void onReceivePassThroughMessage(Context context, String title, String description, String content) {
        YLog.i("YLPushManager", "onReceivePassThroughMessage is called. title:" + title + ",description:" + description + ",content:" + content);
        YLPushManager.getInstance().onMessageReceiver(OnPushReceiverListener.SERVICE.XiaoMi, title, description, content);
    }

    public void onNotificationMessageClicked(Context context, String title, String description, String content) {
        YLog.i("YLPushManager", "onNotificationMessageClicked is called. title:" + title + ",description:" + description + ",content:" + content);
        YLPushManager.getInstance().onNotificationClick(OnPushReceiverListener.SERVICE.XiaoMi, title, description, content);
    }

    /**
     * The content argument is logged but not forwarded; the extras map is sent in its place.
     */
    public void onNotificationMessageArrived(Context context, String title, String description, String content, Map<String, String> extra, int notifyId) {
        YLog.i("YLPushManager", "onNotificationMessageArrived is called.title:" + title  + ",description:" + description + ",content:" + content);
        JSONObject json = new JSONObject(extra);
        try {
            // put is declared to throw JSONException. On failure the trace is printed and the JSON
            // goes out without notifyId. Example: extras {a=1} with notifyId 7 yield
            // {"a":"1","notifyId":7}, with key order not fixed.
            json.put("notifyId", notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String extraJson = json.toString();
        YLPushManager.getInstance().onNotificationClick(OnPushReceiverListener.SERVICE.XiaoMi, title, description, extraJson);
    }

    /**
     * Updates mRegId on a successful register but does not call setToken. For any other command,
     * the logged result is just the SDK's reason text.
     */
    public void onCommandResult(Context context, String command, List<String> arguments, long resultCode, String reason) {
        YLog.i("YLPushManager", "onCommandResult is called. ");
        String result = reason;
        // A null or empty list gives a null regId. A single-element list gives a null topic, and
        // the topic is not used afterwards.
        String regId = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String topic = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if (COMMAND_REGISTER.equals(command)) {
            if (resultCode == SUCCESS) {
                mRegId = regId;
                result = "onCommandResult: Xiao register success ";
            } else {
                result = "onCommandResult: Xiao register failed ";
            }
        }
        YLog.i("YLPushManager", "result:" + result);
    }

    public void onReceiveRegisterResult(Context context, String command, List<String> arguments, long resultCode, String reason) {
        YLog.i("YLPushManager", "onReceiveRegisterResult is called. command:" + command + ",resultCode :" + resultCode +",reason :" + reason);
        String result = reason;
        String regId = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if (COMMAND_REGISTER.equals(command)) {
            if (resultCode == SUCCESS) {
                mRegId = regId;
                // The runnable reads mRegId when it runs, not when it is posted. If a newer
                // success lands first, the newer id is the one delivered.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        YLPushManager.getInstance().setToken(mRegId, OnPushReceiverListener.SERVICE.XiaoMi);
                    }
                });
                result = "Register push success(RegId=" + mRegId + ").";
            } else {
                result = "Register push fail.";
            }
        }
        YLog.i("YLPushManager", "result:" + result);
    }
}

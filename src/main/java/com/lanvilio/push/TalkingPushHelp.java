/*
 * Process-wide singleton that binds the push token to the account service and acknowledges pushed
 * call IDs. It subscribes to account events once the native layer is initialized, either at
 * construction or in onInitFinish. Payloads from notification clicks or push messages store a
 * pending call ID, gruu and state. setRegisterAccount sends the receipt once the account is logged
 * in. Token data comes from YLPushManager through saveTokenInfo, and binding is retried on login.
 */
package com.lanvilio.push;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.NativeInit;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.AccountLsnrAdapter;
import com.lanvilio.ylservice.listener.IAccountListener;
import com.lanvilio.ylservice.utils.DeviceUtils;

public class TalkingPushHelp implements NativeInit.NativeInitListener {

    private static final String TAG = "TalkingPushHelp";
    private static TalkingPushHelp mInstance;
    private String mLastCallId = "";
    /**
     * "0" marks a call ID still waiting for its receipt. setRegisterAccount moves it to "1" after
     * sending.
     */
    private String mLastState = "0";
    private String mLastGruu = "";
    private int mLastNotifyId = 0;
    private String token = "";
    private String version = "";
    private String platform = "";
    private boolean isDebug = true;

    private IAccountListener accountListener = new AccountLsnrAdapter() {

        @Override
        public void logined() {
            // On login the token is bound first, then any call ID saved before login is
            // acknowledged.
            bindTalkPush();
            setRegisterAccount();
        }

        @Override
        public void onPushMessage(String message) {
            PushTalkData data = PushTalkData.create(message);
            // Payloads in any state other than "0", and unparsable ones, are ignored here.
            if (data != null && "0".equals(data.getState())) {
                setLastCallId(data.getCallid(), data.getState(), data.getGruu());
                setRegisterAccount();
            }
        }
    };
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private TalkingPushHelp() {
        NativeInit.registerListener(this);

        // If init has not finished yet, onInitFinish registers the listener instead.
        if (NativeInit.isInited()) {
            ServiceManager.getAccountService().registerAccountListener(accountListener);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static TalkingPushHelp getInstance() {
        if (null == mInstance) {
            mInstance = new TalkingPushHelp();
        }
        return mInstance;
    }

    public void onNotificationClick(final String message) {
        PushTalkData data = PushTalkData.create(message);
        if (data == null) {
            return;
        }
        // The values are stored even before init, so a later login can still send the receipt.
        getInstance().setLastCallId(data.getCallid(), data.getState(), data.getGruu());
        if (NativeInit.isInited()) {
            getInstance().setRegisterAccount();
        }
    }

    public void onMessageReceiver(String message) {
    }

    /**
     * Reads and resets the value, so a second call returns 0.
     */
    public int getLastNotifyId() {
        int temp = mLastNotifyId;
        mLastNotifyId = 0;
        return temp;
    }

    public void saveTokenInfo(String token, String version, String platform, boolean isDebug) {
        this.token = token;
        this.version = version;
        this.platform = platform;
        this.isDebug = isDebug;
    }

    /**
     * Binding needs a non-empty token, an initialized native layer and a logged-in account (state
     * 2). It is then only sent on Huawei or Xiaomi devices. A failed check just returns, and the
     * logined callback retries.
     */
    public void bindTalkPush() {

        if (TextUtils.isEmpty(token)) {
            YLog.e(TAG, "bindTalkPush error token is null!");
            return;
        }

        if (!NativeInit.isInited()) {
            return;
        }

        // 2: logged in
        if (ServiceManager.getAccountService().getState() != 2) {
            return;
        }

        if (DeviceUtils.isHuaWei() || DeviceUtils.isXiaoMi()) {
            ServiceManager.getAccountService().pushBind(token, platform);
        }

    }

    public void unBindTalkPush() {
        if (NativeInit.isInited()) {
            ServiceManager.getAccountService().pushUnbind(token, platform);
        } else {
            YLog.e(TAG, "bindTalkPush NativeInit false");
        }
    }


    public void setLastCallId(String callId, String state, String gruu) {
        mLastCallId = callId;
        mLastState = state;
        mLastGruu = gruu;
    }


    /**
     * Sends the receipt at most once per stored call ID. On success the ID is cleared and the
     * state becomes "1", so a later login or push does not resend it. If the account is not logged
     * in, or the ID or gruu is empty, the values stay stored for the next attempt.
     */
    private void setRegisterAccount() {

        if (!"0".equals(mLastState)) {
            return;
        }

        // A null call ID becomes empty so the log line below does not print null.
        if (mLastCallId == null) {
            mLastCallId = "";
        }

        // 2: logged in
        if (ServiceManager.getAccountService().getState() == 2) {
            YLog.i(TAG, "push last call id : " + mLastCallId);
            if (!TextUtils.isEmpty(mLastCallId) && !TextUtils.isEmpty(mLastGruu)) {
                ServiceManager.getAccountService().receiptCallId(mLastGruu, mLastCallId);
                mLastCallId = "";
                mLastState = "1"; //set account success state
            } else {
                YLog.w(TAG, "push failed : callid " + mLastCallId +
                        "," +  "gruu " + mLastGruu);
            }

        }
    }

    @Override
    public void onInitFinish() {

        ServiceManager.getAccountService().registerAccountListener(accountListener);
    }

    @Override
    public void onNativeError(int error) {

    }

}

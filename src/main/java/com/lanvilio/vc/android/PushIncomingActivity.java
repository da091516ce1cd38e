/*
 * Entry point for an incoming-call push. It reads the call id, gruu and state from the launching
 * intent and records them with TalkingPushHelp. If native code is not ready it starts native
 * initialisation, then restarts the app and finishes at once. The init listener registered here is
 * removed in onDestroy, and its callbacks do nothing.
 */
package com.lanvilio.vc.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.push.TalkingPushHelp;
import com.lanvilio.ylservice.ActivityStackManager;
import com.lanvilio.ylservice.NativeInit;
import com.lanvilio.ylservice.ServiceManager;

public class PushIncomingActivity extends YlTitleBarActivity implements NativeInit.NativeInitListener {

    private static final String TAG = "PushIncomingActivity";
    public static final String KEY_STATE = "state";
    public static final String KEY_GRUU = "gruu";
    public static final String KEY_CALLID = "callid";

    /**
     * These defaults stay in place when the intent carries neither extras nor data.
     */
    private int mState = 0;
    private String mCallId = "";
    private String mGruu = "";

    @Override
    protected void println(String msg) {
        YLog.i(TAG, msg);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);

        getIncomingParam();

        // When native code is already up, the ids are recorded here and again below, so
        // setLastCallId runs twice with the same values.
        if (NativeInit.isInited()) {
            TalkingPushHelp.getInstance().setLastCallId(mCallId,
                    "" + mState, mGruu + "");
            YLog.i(TAG, "getIncomingParam call " + mCallId + ",mState " + mState);
        } else {
            NativeInit.registerListener(this);
            NativeInit.init(getApplication());
        }

        // Recorded whatever the state, as the init callbacks come after this activity is gone.
        TalkingPushHelp.getInstance().setLastCallId(mCallId,
                mState + "", mGruu + "");
        YLog.i(TAG, "getIncomingParam call " + mCallId + ",mState " + mState);

        // finish() straight after restartApp means this activity shows no UI of its own.
        ActivityStackManager.restartApp(this);
        YLog.i(TAG, "start LancherActivity");
        finish();
    }

    /**
     * 注销底层初始化回调
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeInit.unregisterListener(this);
    }

    @Override
    public void onInitFinish() {//底层初始化成功了
    }

    @Override
    public void onNativeError(int error) {//底层初始化失败了
    }

    /**
     * 获取推送来的参数
     */
    public void getIncomingParam() {
        Intent intent = this.getIntent();
        if (intent.getExtras() != null) {
            mState = getIntent().getIntExtra(KEY_STATE, 0);
            mCallId = getIntent().getStringExtra(KEY_CALLID);
            mGruu = getIntent().getStringExtra(KEY_GRUU);
        } else if (intent.getData() != null) {
            Uri data = intent.getData();
            mCallId = data.getQueryParameter(KEY_CALLID);
            mGruu = data.getQueryParameter(KEY_GRUU);
            String state = data.getQueryParameter(KEY_STATE);
            if (state != null) {
                mState = Integer.valueOf(state);
            }
        }
    }

    /**
     * Status values 5, 3 and 1 count as busy, but that result is only logged. The app is then
     * started from its package's launch intent.
     */
    public void startApp() {
        int status = ServiceManager.getCallService().getStatus();
        boolean isBusy = (5 == status ||
                3 == status || 1 == status);
        YLog.i(TAG, "Incoming is busy " + isBusy);

        String packageName = AppWrapper.getApp().getPackageName();
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
        YLog.i(TAG, "startApp ");
    }
}

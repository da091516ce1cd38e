/*
 * Application that registers for native startup events before Lanvilio.init starts the native
 * layer, and then attaches a TalkCallBack that shows a toast for each call event. When startup
 * finishes, three feature switches are stored as "0" and the call manager is initialized.
 */
package com.lanvilio.sdk.sample;

import android.app.Application;

import com.vc.sdk.FinishEventId;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.sdk.api.Lanvilio;
import com.lanvilio.sdk.base.call.TalkCallBack;
import com.lanvilio.ylservice.NativeInit;

public class SampleApplication extends Application implements NativeInit.NativeInitListener {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before init, which is what starts the native layer that reports back here.
        NativeInit.registerListener(this);
        Lanvilio.init(this, "", "ae234ebc23bcb342b2c32==");
        // The first getCallManager call creates the shared manager.
        Lanvilio.getCallManager().addTalkCallBack(callBack);
    }

    @Override
    public void onInitFinish() {
        Lanvilio.setConfig("meeting.share", "0");
        Lanvilio.setConfig("meeting.dail", "0");
        Lanvilio.setConfig("meeting.invite.contact", "0");
        // Runs after the switches are stored, and only once native startup has finished.
        Lanvilio.getCallManager().initialize();
    }

    @Override
    public void onNativeError(int error) {
    }

    /**
     * Field initializers run before onCreate, so this is already set when it is added at startup.
     */
    TalkCallBack callBack = new TalkCallBack() {
        @Override
        public void onIncoming() {
            ToastUtil.toast(SampleApplication.this, "onIncoming");
        }

        @Override
        public void onEstablished() {
            ToastUtil.toast(SampleApplication.this, "onEstablished");
        }

        @Override
        public void onFinished(int error, FinishEventId finishEventId) {
            ToastUtil.toast(SampleApplication.this, "onFinished");
        }

        @Override
        public void onConnected() {
            ToastUtil.toast(SampleApplication.this, "onConnected");
        }
    };
}

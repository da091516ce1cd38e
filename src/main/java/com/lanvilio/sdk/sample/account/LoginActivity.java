/*
 * Screen that logs the terminal from the passed VideoMeetingBean into the account service and then
 * joins the bean's room as a video call. login checks the account state. With none or offline it
 * calls logIn and leaves joining to onLoginSuccess. When already logged in it joins at once, and
 * while a login is still running it does nothing more. A failed login shows a toast and closes the
 * screen, and the end of the call closes it as well. onDestroy removes both callbacks.
 */
package com.lanvilio.sdk.sample.account;

import android.os.Bundle;

import com.allen.appframework.core.BaseActivity;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.bean.VideoMeetingBean;
import com.vc.sdk.FinishEventId;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.sdk.api.Lanvilio;
import com.lanvilio.sdk.base.account.AccountCallBack;
import com.lanvilio.sdk.base.account.AccountState;
import com.lanvilio.sdk.base.account.IAccountManager;
import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.sdk.base.call.ICallManager;
import com.lanvilio.sdk.base.call.MakeCallParam;
import com.lanvilio.sdk.base.call.TalkCallBack;

public class LoginActivity extends BaseActivity {
    private IAccountManager accountManager;
    private ICallManager callManager;
    private VideoMeetingBean videoMeetingBean;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Without a bean (the sample menu hands none) there is no terminal to log in: the screen
        // closes before it listens to the account.
        videoMeetingBean = (VideoMeetingBean) getIntent().getSerializableExtra("VideoMeetingBean");
        if (videoMeetingBean == null) {
            finish();
            return;
        }
        accountManager = Lanvilio.getAccountManager();
        // Added before login runs, so a success reported after logIn still reaches join.
        accountManager.addAccountCallBack(accountCallBack);

        login();
    }

    private void login() {
        AccountState as = accountManager.getAccountState();
        switch (as) {
            case ACCOUNT_STATE_NONE:
            case ACCOUNT_STATE_OFFLINE:
                String account = videoMeetingBean.getTerminalNumber();
                String password = videoMeetingBean.getTerminalPassword();
                String host = videoMeetingBean.getServerUrl();

                LoginParam param = new LoginParam();
                param.account = account;
                param.password = password;
                param.server = host;
                // The returned code is not read; the outcome arrives only through accountCallBack.
                accountManager.logIn(param);
                break;
            case ACCOUNT_STATE_LOGINING:

                break;
            case ACCOUNT_STATE_LOGINED:
                join();
                break;
        }
    }

    private void join() {
        callManager = Lanvilio.getCallManager();
        // Added before makeCall, so the end of this call closes the screen.
        Lanvilio.getCallManager().addTalkCallBack(talkCallBack);

        MakeCallParam param = new MakeCallParam();
        // Video is always on, and the call uses the same server as the login with the bean's room
        // number and room password.
        param.enableVideo = true;
        param.number = videoMeetingBean.getRoomNumber();
        param.server = videoMeetingBean.getServerUrl();
        param.password = videoMeetingBean.getRoomPassword();
        callManager.makeCall(LoginActivity.this, param);
    }

    private AccountCallBack accountCallBack = new AccountCallBack() {
        @Override
        public void onLoginSuccess() {
            join();
        }

        @Override
        public void onLoginFailed(int i) {
            ToastUtil.toast(LoginActivity.this, "初始化失败，请重新进入！");
            finish();
        }

        @Override
        public void onOffline() {

        }

        @Override
        public void onMyInfoChange() {

        }
    };

    private TalkCallBack talkCallBack = new TalkCallBack() {
        @Override
        public void onIncoming() {

        }

        @Override
        public void onEstablished() {

        }

        @Override
        public void onFinished(int i, FinishEventId finishEventId) {
            // Any call end, whatever the reason, closes the screen.
            finish();
        }

        @Override
        public void onConnected() {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // accountManager stays null when the screen closed early for lack of a bean, and then
        // nothing here runs.
        if (null != accountManager) {
            accountManager.removeAccountCallBack(accountCallBack);
            Lanvilio.getCallManager().removeTalkCallBack(talkCallBack);
        }
    }
}

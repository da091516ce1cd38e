/*
 * Starts the SDK inside the sample application, logs out any earlier account, and registers an
 * account callback that records login outcomes as strings in events. Each test logs in through the
 * public account manager with the server set to a local address and checks the code it returns at
 * once. It then polls until the callback fires and compares the recorded events and the account
 * state.
 */
package com.lanvilio.sdk.api;

import static org.junit.Assert.assertEquals;

import com.lanvilio.sdk.base.account.AccountCallBack;
import com.lanvilio.sdk.base.account.AccountInfo;
import com.lanvilio.sdk.base.account.AccountState;
import com.lanvilio.sdk.base.account.IAccountManager;
import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.sdk.base.account.UserGender;
import com.lanvilio.sdk.sample.SampleApplication;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** With the SDK started by its host app, AccountManager.logIn of a terminal account from the engine's store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SampleApplication.class)
public class AccountJobTest {
    /**
     * Written by the callback and read by the polls in the tests; only login success and failure
     * are recorded.
     */
    private final List<String> events = new ArrayList<>();
    private IAccountManager accounts;

    private final AccountCallBack callBack = new AccountCallBack() {
        @Override
        public void onLoginSuccess() {
            events.add("success");
        }

        @Override
        public void onLoginFailed(int error) {
            events.add("failed " + error);
        }

        @Override
        public void onOffline() {
        }

        @Override
        public void onMyInfoChange() {
        }
    };

    @Before
    public void startSdk() throws Exception {
        EngineStart.await();
        // Logging out first makes each test start offline, so the first event it sees comes from
        // its own login.
        ServiceManager.getAccountService().logout();
        accounts = Lanvilio.getAccountManager();
        accounts.addAccountCallBack(callBack);
    }

    @After
    public void stopListening() {
        // Removing the callback stops a later test's login from writing into this instance's list.
        accounts.removeAccountCallBack(callBack);
    }

    private int logIn(String account, String password) {
        LoginParam param = new LoginParam();
        param.account = account;
        param.password = password;
        param.server = "127.0.0.1";
        // Returns the manager's immediate code; the outcome arrives later through the callback.
        return accounts.logIn(param);
    }

    @Test
    public void rightPasswordRegistersTheTerminal() throws Exception {
        assertEquals(900200, logIn("800001", "t800001"));
        EngineRun.until(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("success"), events);
        assertEquals(2, ServiceManager.getAccountService().getState());
        assertEquals(AccountState.ACCOUNT_STATE_LOGINED, accounts.getAccountState());
        assertEquals("127.0.0.1", ServiceManager.getSettingsService().getLoginServerAddress());

        // Account info is filled in after the login event, so it is polled for separately.
        EngineRun.until(() -> accounts.getAccountInfo() != null);
        AccountInfo me = accounts.getAccountInfo();
        assertEquals("张伟", me.getName());
        assertEquals("800001", me.getNumber());
        assertEquals("800001@127.0.0.1", me.getFullNumber());
        assertEquals(UserGender.MAN, me.getUserGender());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // An empty password is turned down at once with a different code and adds no event, so the
        // one event recorded is the failure of the second attempt.
        assertEquals(901000, logIn("800001", ""));
        assertEquals(900200, logIn("800001", "t800002"));
        EngineRun.until(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("failed 408001"), events);
        assertEquals(AccountState.ACCOUNT_STATE_OFFLINE, accounts.getAccountState());
    }
}

/*
 * Starts the engine with the sample application, logs out, sets the login server and a device
 * manufacturer, then hands the push manager a token. It checks that no binding exists for that
 * token until a login. After the login, the shadow access agent holds a binding under the
 * lower-case service name.
 */
package com.lanvilio.push;

import static org.junit.Assert.assertFalse;

import com.lanvilio.sdk.sample.SampleApplication;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;


import stubs.shadows.engine.ShadowAccessAgent;

/** A vendor push token given before login is kept, then bound to the account once it logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SampleApplication.class)
public class VendorPushJobTest {

    @Test
    public void tokenIsSavedThenBoundAfterLogin() throws Exception {
        EngineStart.await();
        AccountService account = ServiceManager.getAccountService();
        account.logout();
        ServiceManager.getSettingsService().setLoginServerAddress("127.0.0.1");
        ShadowBuild.setManufacturer("Xiaomi");
        // The nanoTime suffix keeps this token distinct from any binding the shadow agent may
        // still hold from earlier in the same process.
        String token = "mi-token-" + System.nanoTime();

        YLPushManager.getInstance().setToken(token, OnPushReceiverListener.SERVICE.XiaoMi);
        assertFalse(ShadowAccessAgent.pushBindings().containsKey(token));

        EngineStart.logIn("13800000009", "123456", true);
        EngineRun.until(() -> ShadowAccessAgent.pushBindings().containsKey(token)
                && "xiaomi".equals(ShadowAccessAgent.pushBindings().get(token).getService()));
    }
}

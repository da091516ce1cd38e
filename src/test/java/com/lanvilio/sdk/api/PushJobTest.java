package com.lanvilio.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.sdk.base.account.LoginParam;
import com.lanvilio.sdk.base.call.PushPlatform;
import com.lanvilio.sdk.sample.SampleApplication;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.shadows.engine.ShadowAccessAgent;
import stubs.shadows.engine.ShadowSipServiceAgent;

/** A logged-in terminal binds and unbinds its vendor push token, and acknowledges a pushed call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SampleApplication.class)
public class PushJobTest {

    @Test
    public void bindUnbindAndReceiptOfAPushedCall() throws Exception {
        EngineStart.await();
        ServiceManager.getAccountService().logout();
        EngineRun.until(() -> ServiceManager.getAccountService().getState() != 2);
        LoginParam param = new LoginParam();
        param.account = "800002";
        param.password = "t800002";
        param.server = "127.0.0.1";
        Lanvilio.getAccountManager().logIn(param);
        EngineRun.until(() -> ServiceManager.getAccountService().getState() == 2);

        CallManager calls = (CallManager) Lanvilio.getCallManager();
        assertEquals(408105, calls.bindPush("token-1", null));
        assertEquals(900200, calls.bindPush("token-1", PushPlatform.XiaoMi));
        EngineRun.until(() -> ShadowAccessAgent.pushBindings().containsKey("token-1"));
        assertEquals("xiaomi", ShadowAccessAgent.pushBindings().get("token-1").getService());

        assertEquals(900200, calls.unbindPush("token-1", PushPlatform.XiaoMi));
        EngineRun.until(() -> !ShadowAccessAgent.pushBindings().containsKey("token-1"));

        assertEquals(900200, calls.receiptCallId("token-1", "call-7"));
        EngineRun.until(() -> ShadowSipServiceAgent.received().stream().anyMatch(sent -> sent[3].contains("call-7")));
        String[] receipt = ShadowSipServiceAgent.received().get(ShadowSipServiceAgent.received().size() - 1);
        assertEquals("apollo-apns-call", receipt[2]);
        assertTrue(receipt[3].contains("apns-call-id=\"call-7\""));
    }
}

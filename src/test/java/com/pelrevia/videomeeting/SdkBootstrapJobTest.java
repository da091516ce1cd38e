package com.pelrevia.videomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.sdk.api.Lanvilio;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The process start bootstraps the SDK; NativeInit finishes and calls the application back, which sets
 * the feature switches and initialises the call manager through the router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class SdkBootstrapJobTest {

    @Test
    public void nativeInitFinishesAndTheApplicationSetsItsSwitches() throws Exception {
        EngineStart.await();
        assertTrue(Lanvilio.isInit());
        assertEquals("0", SharedPreferencesHelper.getInstance().getString("meeting.invite.contact", "1"));
        EngineRun.until(ServiceManager.getYtmsService()::isInitialized);
        assertEquals(900200, Lanvilio.getCallManager().initialize());
    }
}

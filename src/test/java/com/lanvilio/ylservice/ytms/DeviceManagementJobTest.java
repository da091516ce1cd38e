/*
 * Waits for engine start and for the device-management service to report itself initialised.
 * checkVersion must then announce an upgrade whose package file name starts with the expected
 * version. feeadback sends a report, and success is checked both in its callback and in
 * ShadowYtmsAgent's record of uploads, which must include a YtmsFeedback.
 */
package com.lanvilio.ylservice.ytms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.sdk.sample.SampleApplication;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.YtmsLsnrAdapter;
import com.lanvilio.ylservice.utils.CallBackProgress;
import com.vc.sdk.YtmsFeedback;
import com.vc.sdk.YtmsPackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.shadows.engine.ShadowYtmsAgent;

/** The device registers with device management at start, finds a newer client package, and uploads feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SampleApplication.class)
public class DeviceManagementJobTest {

    @Test
    public void registeredDeviceGetsTheNewPackageAndSendsFeedback() throws Exception {
        EngineStart.await();
        IYtmsService ytms = ServiceManager.getYtmsService();
        // The method reference serves as the polling condition.
        EngineRun.until(ytms::isInitialized);

        List<String> upgrades = new ArrayList<>();
        // The listener is registered before checkVersion so the upgrade event cannot be missed.
        ytms.addYtmsListener(new YtmsLsnrAdapter() {
            @Override
            public void onVersionUpgrade(String path, YtmsPackageInfo info) {
                upgrades.add(path);
            }
        });
        ytms.checkVersion();
        EngineRun.until(() -> !upgrades.isEmpty());
        assertTrue(new File(upgrades.get(0)).getName().startsWith("meeting-9.0.0"));

        List<String> results = new ArrayList<>();
        ytms.feeadback("echo", "the far side hears an echo", "u1@example.org", "", "", new CallBackProgress<Void, String>() {
            @Override
            public void onSuccess(Void ok) {
                results.add("sent");
            }

            @Override
            public void onFailure(String message) {
                // Failure messages go into the same list, so the wait ends either way and the
                // assertion shows the message.
                results.add(message);
            }
        });
        EngineRun.until(() -> !results.isEmpty());
        assertEquals("sent", results.get(0));
        // Any one recorded upload of type YtmsFeedback is enough.
        assertTrue(ShadowYtmsAgent.uploads().stream().anyMatch(upload -> upload instanceof YtmsFeedback));
    }
}

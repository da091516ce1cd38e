package com.lanvilio.ylservice.settings;

import static org.junit.Assert.assertEquals;

import com.lanvilio.base.AppWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsServiceTest {

    @Before
    public void setUp() {
        AppWrapper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void serverAddressAndUuidOutliveTheService() {
        SettingsService settings = new SettingsService();
        settings.setLoginServerAddress("meeting.example");
        settings.setUUID("device-1");

        SettingsService restarted = new SettingsService();
        assertEquals("meeting.example", restarted.getLoginServerAddress());
        assertEquals("device-1", restarted.getUUID());
    }

    @Test
    public void emptySavedAddressFallsBackToTheDefault() {
        SettingsService settings = new SettingsService();
        settings.setDefaultLoginServerAddress("default.example");
        settings.setLoginServerAddress("");
        assertEquals("default.example", settings.getLoginServerAddress());
    }
}

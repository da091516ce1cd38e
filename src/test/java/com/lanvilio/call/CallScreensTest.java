package com.lanvilio.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvilio.JoinMeetingServerSettingActivity;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.module.common.LoadActivity;
import com.lanvilio.yltalk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens of the call UI that build so far start with their own layout and resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppWrapper.getInstance().init(app);
    }

    @Test
    public void eachScreenStartsWithItsLayout() {
        Intent settings = new Intent(app, JoinMeetingServerSettingActivity.class)
                .putExtra(JoinMeetingServerSettingActivity.KEY_SERVER_ADDRESS, "meeting.example")
                .putExtra(JoinMeetingServerSettingActivity.KEY_PROXY_PORT, 5060);
        Activity serverSetting = Robolectric.buildActivity(JoinMeetingServerSettingActivity.class, settings).setup().get();
        assertEquals("meeting.example", ((EditText) serverSetting.findViewById(R.id.server_address_value)).getText().toString());
        assertEquals("5060", ((EditText) serverSetting.findViewById(R.id.proxy_port_value)).getText().toString());

        Intent page = new Intent(app, LoadActivity.class).putExtra(LoadActivity.URL, "about:blank");
        Activity web = Robolectric.buildActivity(LoadActivity.class, page).setup().get();
        assertTrue(((ViewGroup) web.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}

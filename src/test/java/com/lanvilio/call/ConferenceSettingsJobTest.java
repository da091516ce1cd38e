package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.ConferenceViewSpeakMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 55: more -> settings: the organizer turns on hand-up speaking. */
@RunWith(RobolectricTestRunner.class)
public class ConferenceSettingsJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void organizerTurnsOnHandUpSpeaking() throws Exception {
        screen = InCallScreen.open(null);
        screen.more(screen.activity().getString(R.string.tk_submenu_settings));
        Intent next = shadowOf(screen.activity()).getNextStartedActivityForResult().intent;
        Activity settings = Robolectric.buildActivity(CallSettingActivity.class, next).setup().get();

        settings.findViewById(R.id.more_speak_mode_switch).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ConferenceViewSpeakMode.HAND_UP, ServiceManager.getCallService().getConfSpeakMode());
    }
}

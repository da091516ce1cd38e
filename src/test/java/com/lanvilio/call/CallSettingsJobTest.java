/*
 * Opens a call screen, then chooses to hide the local video and to open settings from its More
 * menu. CallActivity starts the settings screen for a result, and the test builds
 * CallSettingActivity from that same intent. The test locks the conference, turns hand-up mode on
 * after a confirmation dialog and turns it off again. Back then returns the MoreActionModel, which
 * is handed to the call screen. The call screen must then hide the small local video.
 */
package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Checkable;

import com.lanvilio.call.model.MoreActionModel;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.ConferenceViewSpeakMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The organizer locks the conference and turns hand-up mode on and off; the local-video choice goes back to the call. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void settingsChangeTheConferenceAndReturnTheLocalVideoChoice() throws Exception {
        screen = InCallScreen.open(null);
        // Hiding the local video is chosen before settings opens, so settings starts with the flag
        // already set and has to return it.
        screen.more(screen.activity().getString(R.string.tk_submenu_hide_localvideo));
        screen.more(screen.activity().getString(R.string.tk_submenu_settings));
        // The request code shows that this result belongs to the More flow of CallActivity.
        ShadowActivity.IntentForResult request = shadowOf(screen.activity()).getNextStartedActivityForResult();
        assertEquals(CallActivity.REQ_CODE_MORE, request.requestCode);
        CallSettingActivity settings = Robolectric.buildActivity(CallSettingActivity.class, request.intent).setup().get();

        InCallJobTest.tap(settings.findViewById(R.id.more_conference_lock_switch));
        // The admission policy is checked only after OK, so the switch tap and the confirmation
        // work as one step.
        InCallJobTest.tap(settings.findViewById(R.id.ok));
        assertEquals(AdmissionPolicy.CLOSED_AUTHENTICATED, ServiceManager.getCallService().getConfLockType());
        assertTrue(((Checkable) settings.findViewById(R.id.more_conference_lock_switch)).isChecked());

        InCallJobTest.tap(settings.findViewById(R.id.more_speak_mode_switch));
        // Turning hand-up mode on asks for confirmation, and its positive button applies the
        // change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(ConferenceViewSpeakMode.HAND_UP, ServiceManager.getCallService().getConfSpeakMode());
        // Turning the mode back off brings up no dialog here, and the speak mode is back to FREE
        // right after the tap.
        InCallJobTest.tap(settings.findViewById(R.id.more_speak_mode_switch));
        assertEquals(ConferenceViewSpeakMode.FREE, ServiceManager.getCallService().getConfSpeakMode());
        assertFalse(((Checkable) settings.findViewById(R.id.more_speak_mode_switch)).isChecked());

        // Back sets the result; the settings activity is not asked to finish first.
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        MoreActionModel back = shadowOf(settings).getResultIntent().getParcelableExtra(CallSettingActivity.KEY_MORE_ACTION);
        assertTrue(back.isHideLocalVideo());
        // Robolectric does not carry a result back between activities, so the result intent is
        // handed to the call screen by hand.
        shadowOf(screen.activity()).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        CallFragment call = (CallFragment) screen.activity().getSupportFragmentManager().findFragmentByTag("CallFragment");
        // The hide choice carried in the result must reach the call fragment's double video view
        // and hide its small video.
        assertFalse(call.getSvcVideoPagerView().getDoubleVideoView().isSmallVideoVisible());
    }
}

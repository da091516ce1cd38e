/*
 * Opens a named room through the shadow room controller and joins it from the call screen as an
 * attendee. It then switches the room to hand-up mode from the room's side. After each tap, the
 * mic button's text and the local audio ingress filter are read to follow one raise and put-down
 * cycle.
 */
package com.lanvilio.call.vwrapper;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.MediaFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.shadows.engine.ShadowRoomController;

/** When the host turns the meeting to hand-up mode, an attendee's mic button raises a hand and puts it down. */
@RunWith(RobolectricTestRunner.class)
public class HandUpJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void theMicButtonRaisesAndLowersTheHand() throws Exception {
        // The room has to exist before the call screen dials its number, so open comes first.
        ShadowRoomController.open("800460", "Weekly", "Alice");
        screen = InCallScreen.open("800460");
        ShadowRoomController.speakMode("800460", ConferenceViewSpeakMode.HAND_UP);
        // Delivers the speak-mode change to the app, so the mic button shows the raise-hand text
        // before it is tapped.
        idle();
        TextView mic = screen.activity().findViewById(R.id.mic);
        String raise = screen.activity().getString(R.string.tk_member_handup_group);
        String putDown = screen.activity().getString(R.string.tk_put_down_hand);

        screen.tap(raise);
        // Raising the hand moves the filter to UNBLOCKING rather than UNBLOCK, and the button now
        // offers to put the hand down.
        assertEquals(MediaFilter.UNBLOCKING, ServiceManager.getCallService().curGetInfo().getAudioIngressFilter());
        assertEquals(putDown, mic.getText().toString());

        screen.tap(putDown);
        assertEquals(MediaFilter.BLOCK, ServiceManager.getCallService().curGetInfo().getAudioIngressFilter());
        assertEquals(raise, mic.getText().toString());
    }
}

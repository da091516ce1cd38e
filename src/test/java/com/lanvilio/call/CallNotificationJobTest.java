/*
 * Simulates an incoming call while no screen of the app is in the foreground. The test waits for
 * the ringing notification on the talk channel and follows its content intent into CallActivity.
 * It then checks that the same notification id now carries an ongoing notice on the foreground
 * channel, and that this notice also leads to CallActivity. tearDown ends the call and then takes
 * the activity through pause, stop and destroy.
 */
package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanvilio.push.LanvilioNotification;
import com.lanvilio.sdk.sample.call.DialCallActivity;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.shadows.engine.ShadowMeeting;

/** A call that comes in while the app is in the background rings as a notification; its tap opens the call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallNotificationJobTest {
    private ActivityController<CallActivity> screen;

    @After
    public void tearDown() {
        CallJobTest.endCall();
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void anIncomingCallInTheBackgroundIsNotifiedAndTheCallScreenTakesOver() throws Exception {
        CallJobTest.started();
        InCallJobTest.phone();
        CallJobTest.loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The sample dial screen is set up, then paused and stopped, so no screen of the app is in
        // the foreground when the offer arrives.
        Robolectric.buildActivity(DialCallActivity.class).setup().pause().stop();

        ShadowMeeting.offerCall(ServiceManager.getAccountService().getSipClient(), "2001", "Alice", true);
        // The notification is posted after the offer has passed through the engine and the looper,
        // so the test waits for it to appear.
        EngineRun.until(() -> shadowOf(notifications).getNotification(LanvilioNotification.TALK_NOTIFICATION_ID) != null);
        Notification ring = shadowOf(notifications).getNotification(LanvilioNotification.TALK_NOTIFICATION_ID);
        assertEquals(LanvilioNotification.TALK_CHANNEL_ID, ring.getChannelId());
        // The title is the income string formatted with the caller's display name from the offer.
        assertEquals(app.getString(R.string.tk_notification_title_income, "Alice"), shadowOf(ring).getContentTitle().toString());

        // getSavedIntent returns the intent that the notification's PendingIntent wraps, which is
        // what a tap would start.
        Intent tapped = shadowOf(ring.contentIntent).getSavedIntent();
        assertEquals(CallActivity.class.getName(), tapped.getComponent().getClassName());
        screen = Robolectric.buildActivity(CallActivity.class, tapped).setup();
        idle();
        // The screen has opened but has not answered, so the status is 5, the same value
        // InCallJobTest sees before pickup.
        assertEquals(5, ServiceManager.getCallService().getStatus());
        // on the call screen the ringing notice gives way to the ongoing-call notice, which leads back to it
        Notification ongoing = shadowOf(notifications).getNotification(LanvilioNotification.TALK_NOTIFICATION_ID);
        assertEquals(LanvilioNotification.FORE_CHANNEL_ID, ongoing.getChannelId());
        // The flag bit is masked out of flags, so any other flags set on the notice do not affect
        // the check.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(CallActivity.class.getName(), shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

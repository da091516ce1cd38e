/*
 * Drives the meeting-info popup end to end. A stubbed room is opened and dialled by number and
 * password, and the title row is tapped. The popup's texts and the intents its SMS and Email
 * entries start are then compared with what the call service reports. The SMS body read from the
 * first send is reused as the expected mail text.
 */
package com.lanvilio.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.lanvilio.sdk.api.Lanvilio;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.shadows.engine.ShadowRoomController;

/** With meeting sharing on, a tap on the meeting's title shows its number and password; "SMS" sends its link to the phone's messages app, "Email" the same text under the meeting's subject. */
@RunWith(RobolectricTestRunner.class)
public class MeetingInfoJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void titleShowsTheMeetingAndSendsItsLinkBySms() throws Exception {
        // The stub holds room 135790 with password 2468; the dialled string below carries both as
        // 135790**2468.
        ShadowRoomController.open("135790", "Review", "Alice", "2468");
        screen = InCallScreen.open("135790**2468");
        Lanvilio.setConfig("meeting.share", "1");
        InCallJobTest.tap(screen.activity().findViewById(R.id.name_container));

        String number = ServiceManager.getCallService().getConfNumber();
        assertTrue(text(R.id.conference_id), text(R.id.conference_id).endsWith(number));
        assertEquals(screen.activity().getString(R.string.tk_conference_pwd, "2468"), text(R.id.conference_pwd));

        ResolveInfo messages = new ResolveInfo();
        messages.activityInfo = new ActivityInfo();
        messages.activityInfo.packageName = "phone.messages";
        messages.activityInfo.name = "phone.messages.Compose";
        // An app is registered for the SMS view intent so the SMS entry has something to resolve.
        // Earlier started activities are cleared so the next one read is the one the tap starts.
        shadowOf(screen.activity().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"), messages);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen.tap(screen.activity().getString(R.string.tk_share_send_sms));
        String sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(sms, sms.contains(number) && sms.contains(ServiceManager.getCallService().getConfLink()));

        InCallJobTest.tap(screen.activity().findViewById(R.id.name_container));
        screen.tap(screen.activity().getString(R.string.tk_share_email));
        // The started activity carries the email intent in EXTRA_INTENT, as a chooser does, so
        // subject and text are read from that inner intent.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ServiceManager.getCallService().getConfSubject(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(sms, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Reads the text of the call screen's view with this id; it throws if the view is missing or
     * is not a TextView.
     */
    private String text(int id) {
        return ((TextView) screen.activity().findViewById(id)).getText().toString();
    }
}

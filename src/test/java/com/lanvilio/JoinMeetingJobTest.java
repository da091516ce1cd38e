package com.lanvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lanvilio.base.view.DropEditText;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.yltalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 37: joining a meeting by its id from the join screen, after the app's own start. */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingJobTest {

    @Test
    public void joinScreenStartsTheCallScreenForTheTypedMeeting() throws InterruptedException {
        CallJobTest.started();
        ServiceManager.getSettingsService().setLoginServerAddress("meeting.example");
        Activity join = Robolectric.buildActivity(JoinMeetingActivity.class).setup().get();
        ((DropEditText) join.findViewById(R.id.et_meeting_id)).setText("123456");
        ((TextView) join.findViewById(R.id.et_name)).setText("Guest");
        join.findViewById(R.id.btn_join).performClick();
        CallJobTest.idle();

        CallIntent next = new CallIntent(shadowOf(join).getNextStartedActivity());
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CallIntent.TYPE_DIRECT_JOIN_CONFERENCE, next.getCallType());
        // the server is the one set here, or the signed-in account's when an earlier test left one signed in
        assertTrue(next.getNumber(), next.getNumber().matches("123456@[^;]+;displayname=Guest"));
    }
}

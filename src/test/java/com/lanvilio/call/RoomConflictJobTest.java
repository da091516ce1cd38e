package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvilio.yltalk.R;
import stubs.shadows.engine.ShadowMeeting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 58: the server ends the call for a room conflict; the call screen leaves and the conflict dialog explains it. */
@RunWith(RobolectricTestRunner.class)
public class RoomConflictJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void roomConflictClosesTheCallAndShowsTheConflict() throws Exception {
        screen = InCallScreen.open("1001");
        ShadowMeeting.serverFinish(InCallScreen.meeting(), "APOLLO;cause=901339;text=\"RoomInUse\"");
        idle();
        Intent next = shadowOf(screen.activity()).getNextStartedActivity();
        while (next != null && !ConflictDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(screen.activity()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertTrue(screen.activity().isFinishing());

        Activity conflict = Robolectric.buildActivity(ConflictDialogActivity.class, next).setup().get();
        InCallScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), conflict.getString(R.string.tk_back));
        assertTrue(conflict.isFinishing());
    }
}

/*
 * Follows the app from a call ended for a room conflict to ConflictDialogActivity and its dialog.
 * conflictDialog idles and scans the call screen's started activities for the conflict screen. In
 * the first test the server finishes the call and the dialog's back button closes it. In the
 * second, a schedule on room 9001 for the coming hour is booked first. The dialog's finish option
 * then leads to a new CallActivity that joins 9001.
 */
package com.lanvilio.call;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.ylservice.utils.CallBackCode;
import com.lanvilio.yltalk.R;
import com.vc.sdk.SchedulePlanInfo;
import stubs.shadows.engine.ShadowMeeting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The server ends the call for a room conflict; the call screen leaves and the conflict dialog explains it, or,
 * where a scheduled meeting holds the dialled room, ends that meeting and dials again.
 */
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
        // Ends the meeting from the server side with a finish reason naming the room as in use.
        ShadowMeeting.serverFinish(InCallScreen.meeting(), "APOLLO;cause=901339;text=\"RoomInUse\"");
        Intent next = conflictDialog();
        assertTrue(screen.activity().isFinishing());

        Activity conflict = Robolectric.buildActivity(ConflictDialogActivity.class, next).setup().get();
        InCallScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), conflict.getString(R.string.tk_back));
        assertTrue(conflict.isFinishing());
    }

    private Intent conflictDialog() {
        idle();
        Intent next = shadowOf(screen.activity()).getNextStartedActivity();
        // Other activities may be started before the conflict screen, so started intents are
        // skipped until one names ConflictDialogActivity. A null means the queue ran out, and the
        // assertion then fails.
        while (next != null && !ConflictDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(screen.activity()).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    @Test
    public void theMeetingHoldingTheRoomIsEndedAndTheRoomDialledAgain() throws Exception {
        CallJobTest.started();
        // The one-element array lets the callback write a flag the EngineRun.until lambda can
        // read, since captured locals must be effectively final.
        boolean[] booked = new boolean[1];
        Date now = new Date();
        // The plan starts on today's date at the current minute and lasts one hour, so room 9001
        // is held when it is dialled.
        ServiceManager.getScheduleService().addSchedulePlan(SchedulePlanInfo.create().setSubject("周会")
                .setStartDate(new SimpleDateFormat("yyyy-MM-dd").format(now))
                .setStartTime(new SimpleDateFormat("HH:mm").format(now)).setDurationHour(1).addRoomId("9001"),
                new CallBackCode<Boolean, String>(new CallBack.Releasable()) {
                    @Override
                    public void onSuccess(Boolean ok) {
                        booked[0] = ok;
                    }
                });
        EngineRun.until(() -> booked[0]);
        screen = InCallScreen.open("9001");
        Intent next = conflictDialog();
        Activity conflict = Robolectric.buildActivity(ConflictDialogActivity.class, next).setup().get();
        InCallScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                conflict.getString(R.string.tk_finish_other_meeting));
        // Waits, driving the engine, until the conflict screen finishes; the redial intent is read
        // only after that.
        EngineRun.until(conflict::isFinishing);
        Intent again = shadowOf(conflict).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), again.getComponent().getClassName());

        ActivityController<CallActivity> redial = Robolectric.buildActivity(CallActivity.class, again).setup();
        // meeting() looks up the call service's last call id, so this reads the redialled call and
        // not the ended one.
        EngineRun.until(() -> InCallScreen.meeting().fetchInfo().getIsEstablished());
        assertEquals("9001", InCallScreen.meeting().fetchInfo().getStrNumber());
        // The redialled call and its activity are ended here because tearDown closes only the
        // first screen.
        CallJobTest.endCall();
        redial.pause().stop().destroy();
    }
}

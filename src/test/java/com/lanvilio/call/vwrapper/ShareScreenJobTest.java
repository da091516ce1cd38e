/*
 * Covers two screen-sharing flows on a conference opened from the call screen. The first test
 * starts sharing through InCallScreen and waits until the engine reports an application share. It
 * then finds the floating window among the views Robolectric's window manager holds, taps its back
 * entry, and follows the TransferActivity that starts on to CallActivity. Last, it finishes the
 * share from the call screen and waits for the idle sharer state. The second test has the engine
 * report a newly joined member's share and reads the call screen's notice.
 */
package com.lanvilio.call.vwrapper;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvilio.call.CallActivity;
import com.lanvilio.call.InCallScreen;
import com.lanvilio.call.TransferActivity;
import com.lanvilio.manager.ScreenCaptureManager;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.RoomSharerType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import stubs.shadows.engine.ShadowMeeting;
import stubs.shadows.engine.ShadowRoomController;

/**
 * Share my screen, which the room sees, then the floating window's "back" brings the call screen to the
 * front, where the share is finished; a member's share is announced.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareScreenJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void sharedScreenIsSentAndTheOverlayLeadsBackToTheCall() throws Exception {
        screen = InCallScreen.open(null);
        screen.shareMyScreen();
        // Capture is only starting right after the call, so the test then polls for the sharer
        // state the engine reports.
        assertTrue(ServiceManager.getMediaService().isScreenCaptureStarting());
        EngineRun.until(() -> RoomSharerType.APPLICATION_SHARE.equals(ServiceManager.getCallService().curGetInfo().getSharerState()));

        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Activity.WINDOW_SERVICE);
        View overlay = null;
        // The window manager holds every added root view; the floating window is the one
        // containing ll_left, and if several match, the last one wins.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(R.id.ll_left) != null) {
                overlay = view;
            }
        }
        overlay.findViewById(R.id.ll_left).performClick();
        idle();
        // The back entry starts TransferActivity from the application context, so its intent is
        // recorded on the application's shadow, not the activity's.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), back.getComponent().getClassName());
        Activity transfer = Robolectric.buildActivity(TransferActivity.class, back).setup().get();
        // On setup TransferActivity starts CallActivity and finishes itself, and by then the
        // floating window is no longer marked as showing.
        assertEquals(CallActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(transfer.isFinishing());
        assertFalse(ScreenCaptureManager.isWindowShowing);

        screen.tap(screen.activity().getString(R.string.finish_sharing));
        EngineRun.until(() -> RoomSharerType.IDLE.equals(ServiceManager.getCallService().curGetInfo().getSharerState()));
    }

    /** The call screen's notice names the member who starts sharing, with the space the string resource must keep. */
    @Test
    public void aMembersShareIsAnnouncedByName() throws Exception {
        screen = InCallScreen.open(null);
        ShadowMeeting.remoteShare(InCallScreen.meeting(),
                ShadowRoomController.join(ServiceManager.getCallService().getConfNumber(), "Carol", "1003"), true);
        // One second of looper time runs the engine callbacks and the notice update before the
        // notice text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Carol is sharing", ((TextView) screen.activity().findViewById(R.id.top_notice)).getText().toString());
    }
}

package com.lanvilio.call.view.svc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.call.InCallScreen;
import com.lanvilio.call.view.WhiteBoardView;
import com.lanvilio.whiteboard.jni.Scenes;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.vc.sdk.Meeting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.shadows.engine.ShadowMeeting;
import stubs.shadows.engine.ShadowRoomController;
import stubs.shadows.whiteboard.ShadowWhiteboardNativeJNI;

/**
 * Job 52: a whiteboard that a member starts in the meeting shows on the call screen, drawn by the whiteboard system
 * the app started at login and connected to the meeting's cooperation channel; its end takes it off again.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoardJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void aRemoteWhiteboardShowsOnTheCallScreenUntilItEnds() throws Exception {
        CallJobTest.started();
        CallJobTest.loggedIn();
        EngineRun.until(() -> ServiceManager.getCoopService().isInitialized());
        screen = InCallScreen.open(null);
        ShadowRoomController.join(ServiceManager.getCallService().getConfNumber(), "Bob", "1002");
        Meeting meeting = InCallScreen.meeting();

        ShadowMeeting.cooperation(meeting, Scenes.TalkingWhiteboard);
        settle();
        assertTrue(ShadowWhiteboardNativeJNI.BOARD.started);
        assertEquals(0, ShadowWhiteboardNativeJNI.BOARD.mode);
        assertTrue(ShadowMeeting.cooperating(meeting));
        assertNotNull(whiteboard(screen.activity().getWindow().getDecorView()));

        ShadowMeeting.cooperation(meeting, Scenes.Unknow);
        settle();
        assertFalse(ShadowMeeting.cooperating(meeting));
        assertNull(whiteboard(screen.activity().getWindow().getDecorView()));
    }

    /** The engine's callbacks, then the call screen's throttled reload of its pages. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static WhiteBoardView whiteboard(View view) {
        if (view instanceof WhiteBoardView && view.isShown()) {
            return (WhiteBoardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WhiteBoardView found = whiteboard(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

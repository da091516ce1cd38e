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
import com.lanvilio.call.view.ShareCoopView;
import com.lanvilio.call.view.WhiteBoardView;
import com.lanvilio.whiteboard.jni.Scenes;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.lanvilio.ylservice.model.VideoSession;
import com.vc.sdk.Meeting;
import com.vc.sdk.RoomMember;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.shadows.engine.ShadowMeeting;
import stubs.shadows.engine.ShadowRoomController;
import stubs.shadows.whiteboard.ShadowWhiteboardNativeJNI;

/**
 * A whiteboard that a member starts in the meeting shows on the call screen, drawn by the whiteboard system
 * the app started at login and connected to the meeting's cooperation channel, or marks over a member's shared
 * screen; their end takes them off again.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteBoardJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    /** A conference on the call screen, with the whiteboard system the login's schedule settings started. */
    private RoomMember conferenceWithBob() throws Exception {
        CallJobTest.started();
        CallJobTest.loggedIn();
        EngineRun.until(() -> ServiceManager.getCoopService().isInitialized());
        screen = InCallScreen.open(null);
        return ShadowRoomController.join(ServiceManager.getCallService().getConfNumber(), "Bob", "1002");
    }

    @Test
    public void aRemoteWhiteboardShowsOnTheCallScreenUntilItEnds() throws Exception {
        conferenceWithBob();
        Meeting meeting = InCallScreen.meeting();

        ShadowMeeting.cooperation(meeting, Scenes.TalkingWhiteboard);
        settle();
        assertTrue(ShadowWhiteboardNativeJNI.BOARD.started);
        assertEquals(0, ShadowWhiteboardNativeJNI.BOARD.mode);
        assertTrue(ShadowMeeting.cooperating(meeting));
        assertNotNull(shown(WhiteBoardView.class));

        ShadowMeeting.cooperation(meeting, Scenes.Unknow);
        settle();
        assertFalse(ShadowMeeting.cooperating(meeting));
        assertNull(shown(WhiteBoardView.class));
    }

    /** Marks on a member's screen share: the call screen lays a ShareCoopView over the shared video. */
    @Test
    public void marksOnAMembersScreenShareLieOverTheSharedVideo() throws Exception {
        RoomMember bob = conferenceWithBob();
        Meeting meeting = InCallScreen.meeting();

        ShadowMeeting.remoteShare(meeting, bob, true);
        ShadowMeeting.cooperation(meeting, Scenes.TalkingShareMark);
        settle();
        ShareCoopView marks = shown(ShareCoopView.class);
        assertNotNull(marks);
        WhiteBoardContainerView container = (WhiteBoardContainerView) marks.getParent();
        assertEquals(VideoSession.VideoType.SHARE, container.getVideoType());

        ShadowMeeting.cooperation(meeting, Scenes.Unknow);
        ShadowMeeting.remoteShare(meeting, bob, false);
        settle();
        assertNull(shown(ShareCoopView.class));
    }

    /** The engine's callbacks, then the call screen's throttled reload of its pages. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends View> T shown(Class<T> type) {
        return shown(screen.activity().getWindow().getDecorView(), type);
    }

    private static <T extends View> T shown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Checks the SDK's ICallManager against the call service beneath it. setUp starts the engine and
 * registers a talk callback that records each callback as a string; tearDown removes it and ends
 * any call. The first test dials an audio call through the call service, reads the state and info
 * through the SDK, and compares the recorded callback order after a hangup. The second creates a
 * conference and invites a SIP address through the SDK.
 */
package com.lanvilio.sdk.api;

import static com.lanvilio.ylservice.call.CallJobTest.endCall;
import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.sdk.base.call.ICallManager;
import com.lanvilio.sdk.base.call.InviteUriType;
import com.lanvilio.sdk.base.call.TalkCallBack;
import com.lanvilio.sdk.base.call.TalkState;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.call.CallJobTest;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.RoomMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The SDK's call control and conference invite, on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallManagerJobTest {
    /**
     * Each callback appends in arrival order, so a test can compare the whole sequence as one
     * string.
     */
    private final List<String> events = new ArrayList<>();
    private final TalkCallBack talkCallBack = new TalkCallBack() {
        @Override
        public void onIncoming() {
            events.add("incoming");
        }

        @Override
        public void onEstablished() {
            events.add("established");
        }

        @Override
        public void onFinished(int reason, FinishEventId finishEventId) {
            events.add("finished " + reason + " " + finishEventId);
        }

        @Override
        public void onConnected() {
            events.add("connected");
        }
    };

    @Before
    public void setUp() throws InterruptedException {
        CallJobTest.started();
        Lanvilio.getCallManager().addTalkCallBack(talkCallBack);
    }

    @After
    public void tearDown() {
        Lanvilio.getCallManager().removeTalkCallBack(talkCallBack);
        // Ending the call here leaves the engine idle for the next test, even when an assertion
        // failed during a call.
        endCall();
    }

    @Test
    public void talkCallBacksFollowTheCallAndTheStateAndInfoAreRead() {
        ICallManager callManager = Lanvilio.getCallManager();
        // Dials with video off, which is the false value the call info reports back below.
        ServiceManager.getCallService().dial("1001", false, 0);
        idle();

        assertEquals(TalkState.TALK_STATE_CALLING, callManager.getTalkState());
        assertEquals("1001", callManager.getCallInfo().displayName);
        assertEquals(false, callManager.getCallInfo().enableVideo);

        // The reason passed to hangup comes back unchanged in onFinished, together with the
        // LOCAL_HANGUP event id.
        ServiceManager.getCallService().hangup(405021);
        idle();
        assertEquals("[connected, established, finished 405021 LOCAL_HANGUP]", events.toString());
        assertEquals(TalkState.TALK_STATE_IDLE, callManager.getTalkState());
    }

    @Test
    public void confInviteAddsTheUriToTheCurrentConference() {
        ServiceManager.getCallService().createConference();
        idle();

        List<String> results = new ArrayList<>();
        Lanvilio.getCallManager().confInvite("3001", InviteUriType.SIP, new CallBack<Void, Integer>(new CallBack.Releasable()) {
            @Override
            public void onSuccess(Void unused) {
                results.add("ok");
            }
        });
        idle();

        assertEquals("[ok]", results.toString());
        List<RoomMember> members = ServiceManager.getCallService().syncGetConfMemberList();
        // The invited address is appended as the last member of the list.
        assertEquals("3001", members.get(members.size() - 1).getUserEntity());

        // An empty contact list with a null callback is accepted and leaves the member count
        // unchanged.
        Lanvilio.getCallManager().confInviteContact(new ArrayList<>(), null);
        idle();
        assertEquals(members.size(), ServiceManager.getCallService().syncGetConfMemberList().size());
    }
}

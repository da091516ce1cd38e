package com.lanvilio.ylservice.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.model.CallResult;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomMemberType;
import com.vc.sdk.SipReasonInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Calls and conferences through CallService on the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CallJobTest {
    private final List<String> events = new ArrayList<>();
    private final ICallListener listener = new CallLsnrAdapter() {
        @Override
        public void onIncoming(int callId) {
            events.add("incoming");
        }

        @Override
        public void onConnected(int callId) {
            events.add("connected");
        }

        @Override
        public void onEstablish(int callId) {
            events.add("established");
        }

        @Override
        public void onUpgradeConfSuccess() {
            events.add("upgraded");
        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> reasons, FinishEventId event) {
            events.add("finished " + event + " " + (reasons.isEmpty() ? "" : reasons.get(0).getCode()));
        }
    };

    /** Waits until the app's start (MainApplication -> Lanvilio.init -> NativeInit) has made the services. */
    public static void started() throws InterruptedException {
        EngineStart.await();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ends whatever call a test left, so that the next one does not find the service busy. */
    public static void endCall() {
        ServiceManager.getCallService().hangup(405101);
        idle();
    }

    @Before
    public void setUp() throws InterruptedException {
        started();
        ServiceManager.getCallService().addCallListener(listener);
    }

    @After
    public void tearDown() {
        ServiceManager.getCallService().removeCallListener(listener);
        endCall();
    }

    @Test
    public void anEmptyNumberIsNotDialled() {
        CallResult result = ServiceManager.getCallService().dial("", true, 0);
        idle();

        assertFalse(result.isSuccess());
        assertTrue(events.isEmpty());
    }

    @Test
    public void createdConferenceHasTheLocalUserAsOrganizerAndTakesInvitedMembers() {
        List<String> conference = new ArrayList<>();
        ServiceManager.getCallService().addConferenceListener(new ConferenceLsnrAdapter() {
            @Override
            public void onUsersLoadAll(ArrayList<RoomMember> roomMembers) {
                conference.add("loaded " + roomMembers.size());
            }
        });

        assertTrue(ServiceManager.getCallService().createConference().isSuccess());
        idle();
        assertEquals("[loaded 1]", conference.toString());
        assertTrue(ServiceManager.getCallService().curIsOrganizer());
        assertFalse(ServiceManager.getCallService().getConfNumber().isEmpty());

        List<String> results = new ArrayList<>();
        ServiceManager.getCallService().invite("1002", RoomMemberType.SIP, callBack(results));
        idle();
        List<RoomMember> members = ServiceManager.getCallService().syncGetConfMemberList();
        assertEquals(2, members.size());

        RoomMember invited = members.get(1);
        ServiceManager.getCallService().setAudioSendState(invited, true, callBack(results));
        idle();
        assertEquals(MediaFilter.BLOCK, invited.getAudioIngressFilter());

        ServiceManager.getCallService().setUserRole(invited, PermissionRole.ORGANIZER, callBack(results));
        idle();
        assertFalse(ServiceManager.getCallService().curIsOrganizer());
        assertEquals("[ok, ok, ok]", results.toString());
    }

    @Test
    public void aCallIsUpgradedToAConferenceWithTheDialledParty() {
        ServiceManager.getCallService().dial("1001", true, 0);
        idle();

        assertTrue(ServiceManager.getCallService().transferToConference());
        idle();
        assertEquals("[connected, established, connected, upgraded]", events.toString());
        assertEquals(3, ServiceManager.getCallService().getStatus());
        List<RoomMember> members = ServiceManager.getCallService().syncGetConfMemberList();
        assertEquals(2, members.size());
        assertEquals("1001", members.get(1).getUserEntity());
    }

    /** The terminal account 800001 logs in and registers, as the login screen does it. */
    public static void loggedIn() {
        if (ServiceManager.getAccountService().getState() != 2) {
            EngineStart.logIn("800001", "t800001", true);
        }
    }

    static CallBack<Void, Integer> callBack(List<String> results) {
        return new CallBack<Void, Integer>(new CallBack.Releasable()) {
            @Override
            public void onSuccess(Void unused) {
                results.add("ok");
            }

            @Override
            public void onFailure(Integer code) {
                results.add("failed " + code);
            }
        };
    }
}

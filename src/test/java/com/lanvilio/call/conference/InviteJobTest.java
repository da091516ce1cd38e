package com.lanvilio.call.conference;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.call.InCallJobTest;
import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.RoomMember;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * In a call to a number, the invite button upgrades the call to a conference and invites a SIP number;
 * in the conference, the members panel invites the next one.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    private InCallScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void inviteUpgradesTheCallAndTheInvitedNumbersJoin() throws Exception {
        screen = InCallScreen.open("1001");
        InCallJobTest.tap(screen.activity().findViewById(R.id.top_invite));
        invite(screen.activity(), "1002");
        assertTrue(ServiceManager.getCallService().conferenceIsInitialized());
        assertEquals("[1001, 1002]", invited());

        InCallJobTest.tap(screen.activity().findViewById(R.id.top_member));
        ActivityController<MemberActivity> members = Robolectric.buildActivity(MemberActivity.class,
                shadowOf(screen.activity()).getNextStartedActivityForResult().intent).setup();
        InCallJobTest.tap(members.get().findViewById(R.id.add_contact));
        invite(members.get(), "1003");
        members.pause().stop().destroy();
        assertEquals("[1001, 1002, 1003]", invited());
    }

    /** Picks "invite other" in the invite menu on {@code from}, then invites {@code number} as a SIP user (none without it). */
    private static void invite(Activity from, String number) {
        InCallScreen.tap(from, from.getString(R.string.tk_invite_other));
        ActivityController<InviteOtherActivity> controller = Robolectric.buildActivity(InviteOtherActivity.class,
                shadowOf(from).getNextStartedActivityForResult().intent).setup();
        Activity invite = controller.get();
        InCallJobTest.tap(invite.findViewById(R.id.dropview_edit));
        ListView types = shadowOf(invite.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        types.performItemClick(null, 1, 0); // SIP
        InCallScreen.tap(invite, invite.getString(R.string.tk_meeting_invite));
        assertFalse(invite.isFinishing()); // no address yet: nobody is invited
        ((TextView) invite.findViewById(R.id.ed_ip)).setText(number);
        InCallScreen.tap(invite, invite.getString(R.string.tk_meeting_invite));
        idle();
        assertTrue(invite.isFinishing());
        controller.pause().stop().destroy();
    }

    /** The members of the conference but me. */
    private static String invited() {
        ArrayList<String> entities = new ArrayList<>();
        for (RoomMember member : ServiceManager.getCallService().syncGetConfMemberList()) {
            entities.add(member.getUserEntity());
        }
        entities.remove(0);
        return entities.toString();
    }
}

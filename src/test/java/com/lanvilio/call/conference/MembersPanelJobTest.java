/*
 * Drives the conference members panel end to end. setUp opens a call screen with a new conference
 * and has the shadow room controller add a member. It then taps the members button, builds
 * MemberActivity from the intent the call screen started, and waits until that member's row is
 * drawn. Each test acts on that shared panel through taps, then checks the engine's member list,
 * the member's audio filter or the search results. The shown helper idles the main looper first,
 * so every poll through EngineRun.until also lets the app's delayed list refreshes run.
 */
package com.lanvilio.call.conference;

import static com.lanvilio.ylservice.call.CallJobTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.InCallJobTest;
import com.lanvilio.call.InCallScreen;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.RoomMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

import stubs.shadows.engine.ShadowRoomController;
import stubs.shadows.engine.ShadowRoomMember;

/** The host opens the members panel from the call screen, sees a member who joined, searches him and removes him;
 * in a hand-up meeting, lets his raised hand speak. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to show every row of the panel
public class MembersPanelJobTest {
    /**
     * Kept as a field so tearDown can close the call screen after every test, whether it passed or
     * failed.
     */
    private InCallScreen screen;
    private Activity members;
    private RoomMember bob;

    @Before
    public void setUp() throws Exception {
        screen = InCallScreen.open(null);
        // The member joins before the panel opens, so the panel's first list can already hold him;
        // idle() then runs the engine's join callbacks on the main looper.
        bob = ShadowRoomController.join(ServiceManager.getCallService().getConfNumber(), "Bob", "1002");
        idle();
        screen.activity().findViewById(R.id.top_member).performClick();
        Intent next = shadowOf(screen.activity()).getNextStartedActivityForResult().intent;
        // setup() takes the activity through create, start and resume, so its list is laid out and
        // findViewsWithText can reach its rows.
        members = Robolectric.buildActivity(MemberActivity.class, next).setup().get();
        EngineRun.until(() -> shown(members, "Bob") != null);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void theHostRemovesAMemberFromTheList() {
        ExpandableListView list = members.findViewById(R.id.list);
        View row = shown(members, "Bob");
        // Clicks the member's row by its flat position, which brings up the actions whose remove
        // entry is tapped next, followed by the confirm dialog.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
        InCallScreen.tap(members, members.getString(R.string.tk_member_more_remove));
        InCallScreen.tap(members, members.getString(R.string.bs_confirm));

        EngineRun.until(() -> shown(members, "Bob") == null);
        // After the removal only the host is left, so the list holds one entry.
        assertEquals(1, ServiceManager.getCallService().syncGetConfMemberList().size());
    }

    @Test
    public void theHostLetsARaisedHandSpeak() {
        ServiceManager.getCallService().setSpeakMode(ConferenceViewSpeakMode.HAND_UP, new CallBack<Void, Integer>() {
            @Override
            public void onSuccess(Void ok) {
            }
        });
        // Waits until hand-up mode reaches the member, seen as his audio turning blocked, before
        // his hand is raised.
        EngineRun.until(() -> MediaFilter.BLOCK.equals(bob.getAudioIngressFilter()));
        ShadowRoomMember.raiseHand(bob);
        ExpandableListView list = members.findViewById(R.id.list);
        // Waiting on the group and child counts, and not only on the row, keeps the flat position
        // computed below pointing at the hands group.
        EngineRun.until(() -> shown(members, "Bob") != null && list.getExpandableListAdapter().getGroupCount() == 3
                && list.getExpandableListAdapter().getChildrenCount(2) == 2); // the hands' bar and Bob
        int group = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2));
        // getChildAt takes an index among the attached rows, so the flat position is shifted by
        // the first visible one; for example, a group at flat position 5 with 0 first visible is
        // child 5.
        list.performItemClick(list.getChildAt(group - list.getFirstVisiblePosition()), group, 0);
        idle();
        InCallJobTest.tap(members.findViewById(R.id.handup_allow));
        EngineRun.until(() -> MediaFilter.UNBLOCK.equals(bob.getAudioIngressFilter()));
    }

    @Test
    public void searchListsTheMembersMatchingTheKey() {
        members.findViewById(R.id.search).performClick();
        Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();

        ((TextView) search.findViewById(R.id.key_edit)).setText("bo");
        EngineRun.until(() -> shown(search, "Bob") != null);
        ((TextView) search.findViewById(R.id.key_edit)).setText("zz");
        EngineRun.until(() -> shown(search, "Bob") == null);
    }

    /** The shown view with text {@code text} on {@code screen} after the app's throttled list refresh, or null. */
    private static View shown(Activity screen, String text) {
        // Half a second of virtual time covers the app's throttled refresh, and because each poll
        // calls this, repeated polls keep moving the clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also returns views that are not on screen, so only views that are
        // themselves visible and attached with visible ancestors count.
        found.removeIf(view -> !view.isShown());
        return found.isEmpty() ? null : found.get(0);
    }
}

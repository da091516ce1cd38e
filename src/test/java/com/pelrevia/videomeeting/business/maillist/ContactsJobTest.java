/*
 * Checks the Contacts tab of a logged-in session: the first group's title, then, after expanding
 * that group, the name and office of its first person. Its two static helpers are shared with the
 * other contacts tests. list finds the RecyclerView inside the tab's fragment, and row waits until
 * an adapter position has been laid out before returning its view.
 */
package com.pelrevia.videomeeting.business.maillist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Contacts tab lists the other users in their groups; a group opens to its people. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {
    @Test
    public void groupsOpenToTheirPeople() throws Exception {
        Screen screen = AppSession.loggedIn(MainActivity.class);
        screen.command("click item_bottom_3");
        RecyclerView list = list(screen);
        // The list fills only once the contacts arrive, so the test waits for a non-empty adapter
        // before reading row 0.
        EngineRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View first = row(screen, list, 0);
        assertEquals("主席团", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        first.findViewById(R.id.rl_expand_click).performClick();
        screen.settle(200);
        // After expanding, the group's people sit inside the row's ll_child_container; the row is
        // fetched again instead of reusing the earlier view.
        View person = row(screen, list, 0).findViewById(R.id.ll_child_container);
        assertEquals("李娜", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("副主席", ((TextView) person.findViewById(R.id.tv_office)).getText().toString());
    }

    /** The contacts list of the Contacts tab. */
    static RecyclerView list(Screen screen) {
        // Entry 2 of MainActivity's fragment array is the Contacts tab; this cast requires
        // MainActivity to be the top activity.
        return ((MainActivity) screen.top()).getMFragments()[2].getView().findViewById(R.id.recycler_view);
    }

    /**
     * Waits until the RecyclerView has a view holder for the position; rows not yet laid out or
     * bound have none.
     */
    static View row(Screen screen, RecyclerView list, int position) throws Exception {
        EngineRun.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

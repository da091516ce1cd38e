/*
 * Opens the Contacts tab, expands the second group and taps its first person, reusing
 * ContactsJobTest's list and row helpers. The name on the detail screen is awaited before the work
 * and party fields are checked. Pressing bt_save must then open a chat addressed to u3.
 */
package com.pelrevia.videomeeting.business.maillist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.business.msg.ChatActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A person tapped in the contacts shows their details, and "send message" opens a chat with them. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailJobTest {
    @Test
    public void detailsThenChat() throws Exception {
        Screen screen = AppSession.loggedIn(MainActivity.class);
        screen.command("click item_bottom_3");
        RecyclerView list = ContactsJobTest.list(screen);
        // Row 1 is the second group; after the click and the settle, the row is looked up again
        // rather than reused.
        ContactsJobTest.row(screen, list, 1).findViewById(R.id.rl_expand_click).performClick();
        screen.settle(200);
        ((android.view.ViewGroup) ContactsJobTest.row(screen, list, 1).findViewById(R.id.ll_child_container)).getChildAt(0).performClick();
        screen.settle(200);
        assertTrue(screen.top() instanceof ContactDetailActivity);
        // The name is awaited rather than asserted, and the other fields are checked only once it
        // has arrived.
        EngineRun.until(() -> AppSession.text(screen, "tv_user_name").equals("王强"));
        assertEquals("常委", AppSession.text(screen, "et_work"));
        assertEquals("中国共产党", AppSession.text(screen, "tv_dp"));

        screen.command("click bt_save");
        assertTrue(screen.top() instanceof ChatActivity);
        // The chat learns whom to write to from the receiverId extra, here u3, the person who was
        // opened.
        assertEquals("u3", screen.top().getIntent().getStringExtra("receiverId"));
    }
}

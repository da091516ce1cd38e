package com.pelrevia.videomeeting.business.msg;

import static com.pelrevia.videomeeting.MemberScreen.shown;
import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The Messages tab lists the member's conversations and notices, a page at a time (a pull up loads the next), and
 * counts the unread on the tab badge (a push reloads it: JPushJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {
    @Test
    public void inboxListsMessagesAndCountsUnread() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        s.command("click item_bottom_1");
        assertTrue(texts(s, "rcy_layout", "msg_title").containsAll(Arrays.asList("李娜", "王强", "全体委员会议", "年度工作视频会")));
        int unread = shown(s, "rcy_layout", "msg_tips_iv");
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), ((TextView) s.view("tv_msg_count")).getText().toString());

        assertEquals(10, texts(s, "rcy_layout", "msg_title").size());
        s.command("pull rcy_layout up");
        assertEquals(Arrays.asList("政协要闻第2期", "政协要闻第1期"), texts(s, "rcy_layout", "msg_title").subList(12, 14));
    }
}

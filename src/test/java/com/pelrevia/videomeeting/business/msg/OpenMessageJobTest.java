/*
 * Drives a member's session through Screen commands and MemberScreen taps, and after each tap
 * checks which activity is on top of the screen's stack and what it shows.
 */
package com.pelrevia.videomeeting.business.msg;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.business.web.WebActivity;
import com.pelrevia.videomeeting.business.work.activity.VideoMeetingActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping a message opens the screen of its type (news detail, video meetings, ...). */
@RunWith(RobolectricTestRunner.class)
public class OpenMessageJobTest {
    @Test
    public void messagesOpenByType() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        // A click goes through Screen.command, which taps the nearest clickable view and then
        // settles the main looper for 500 ms.
        s.command("click item_bottom_1");
        MemberScreen.tap(s, "rcy_layout", "政协要闻第11期", null);
        assertEquals(WebActivity.class, s.top().getClass());
        assertEquals("政协要闻第11期", ((TextView) s.view("tv_news_title")).getText().toString());

        // Back must close the web screen first, because view lookups search only the windows of
        // the top activity.
        s.command("back");
        MemberScreen.tap(s, "rcy_layout", "年度工作视频会", null);
        assertEquals(VideoMeetingActivity.class, s.top().getClass());
        assertEquals("vm1", s.top().getIntent().getStringExtra("uniqueId"));
    }
}

/*
 * Opens the news list and checks that the newest item comes first, then opens an older one through
 * its cl child. It returns, marks all read through the title bar's right container, and checks the
 * toast and the grid's unread badge.
 */
package com.pelrevia.videomeeting.business.work.activity;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.business.web.WebActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A news list, newest first; an item opens its detail; "mark all read" clears the function's unread count. */
@RunWith(RobolectricTestRunner.class)
public class NewsListJobTest {
    @Test
    public void newsListOpensDetailAndMarksAllRead() throws Exception {
        Screen s = MemberScreen.open("13800000002");
        MemberScreen.tap(s, "work_rcy", "政协要闻", "work_item_iv");
        assertEquals(NewsListActivity.class, s.top().getClass());
        assertEquals("政协要闻第11期", texts(s, "recycler_view", "tv_title").get(0));

        MemberScreen.tap(s, "recycler_view", "政协要闻第10期", "cl");
        assertEquals(WebActivity.class, s.top().getClass());
        assertEquals("政协要闻第10期", ((TextView) s.view("tv_news_title")).getText().toString());

        s.command("back");
        s.command("click right_container");
        // ShadowToast reads only the most recent toast, so this check must come right after the
        // mark-all click.
        assertEquals("已全部标记为已读！", ShadowToast.getTextOfLatestToast());
        s.command("back");
        // isShown is false when the badge or any of its ancestors is not visible, so a badge that
        // is hidden or gone both pass.
        assertFalse(MemberScreen.row(s, "work_rcy", "政协要闻").findViewById(R.id.newmsg_tips).isShown());
    }
}

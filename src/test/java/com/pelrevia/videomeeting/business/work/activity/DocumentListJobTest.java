/*
 * Logs in as the second member, opens a document list from the grid and taps a document's ll_click
 * child. It then expects WebActivity with the same title.
 */
package com.pelrevia.videomeeting.business.work.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.business.web.WebActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A document list (files, study, notices) opens a document's detail page. */
@RunWith(RobolectricTestRunner.class)
public class DocumentListJobTest {
    @Test
    public void documentListOpensTheDocument() throws Exception {
        Screen s = MemberScreen.open("13800000002");
        MemberScreen.tap(s, "work_rcy", "学习园地", "work_item_iv");
        assertEquals(NationFileListActivity.class, s.top().getClass());
        // The row is found by its title text, and the tap lands on its ll_click child rather than
        // on the row itself.
        MemberScreen.tap(s, "recycler_view", "学习材料：协商民主", "ll_click");
        assertEquals(WebActivity.class, s.top().getClass());
        assertEquals("学习材料：协商民主", ((TextView) s.view("tv_news_title")).getText().toString());
    }
}

/*
 * Opens two grid functions in turn from one member session. For each, it checks the title bar text
 * and a fragment of the HTML the WebView received through loadDataWithBaseURL.
 */
package com.pelrevia.videomeeting.business.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.business.web.WebActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The introduction and member roster functions show the server's HTML pages. */
@RunWith(RobolectricTestRunner.class)
public class HtmlPageJobTest {
    @Test
    public void introductionAndRosterShowTheirPages() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        MemberScreen.tap(s, "work_rcy", "政协简介", "work_item_iv");
        assertEquals(WebActivity.class, s.top().getClass());
        assertEquals("政协简介", ((TextView) s.view("center_container_title_text")).getText().toString());
        // Only a fragment of the page is matched, so the markup around it can change without
        // failing the test.
        assertTrue(shadowOf((WebView) s.view("web_view")).getLastLoadDataWithBaseURL().data.contains("本届政协共有委员四名。"));

        // Back returns to the work grid, where the second function's row must be visible before it
        // can be tapped.
        s.command("back");
        MemberScreen.tap(s, "work_rcy", "委员名单", "work_item_iv");
        assertEquals("委员名单", ((TextView) s.view("center_container_title_text")).getText().toString());
        assertTrue(shadowOf((WebView) s.view("web_view")).getLastLoadDataWithBaseURL().data.contains("张伟、李娜、王强、刘洋"));
    }
}

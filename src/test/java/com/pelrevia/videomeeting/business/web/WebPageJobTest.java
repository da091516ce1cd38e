/*
 * Builds a plain Activity only to act as the caller, has WebActivity's companion start the page
 * from it, then builds WebActivity from the captured intent and inspects the HTML handed to the
 * WebView.
 */
package com.pelrevia.videomeeting.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrevia.videomeeting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A rich-text page (a news detail) shows in WebActivity with its title and date over the text and its pictures centred. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    @Test
    public void richTextShowsWithTitleDateAndCentredPictures() {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        WebActivity.Companion.startWithHtml(list, "<p>会议纪要</p><img src=\"a.png\">", "详情", "政协要闻第12期", "2024-05-06");
        // No Screen is used here, so getNextStartedActivity is the only way to get the intent that
        // startWithHtml fired.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals("政协要闻第12期", ((TextView) page.findViewById(R.id.tv_news_title)).getText().toString());
        String html = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        // The HTML is checked as text. The title must appear as a centred h4, and the date must be
        // followed by a rule, the body, and the image with block centring added.
        assertTrue(html, html.contains("<h4 style=\"text-align:center\">政协要闻第12期</h4>"));
        assertTrue(html, html.contains("2024-05-06</h6><hr/><p>会议纪要</p><img style=\"display:block;margin:0 auto\" src=\"a.png\">"));
    }
}

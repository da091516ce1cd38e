/*
 * Logs in through MemberScreen and starts LoadActivity from the top screen with a local page
 * address. It lets the screen settle for 500 ms, then checks that the new activity is on top and
 * that its web view was asked to load exactly that address.
 */
package com.lanvilio.module.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The WVJB web container opens its page in the bridge web view. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityJobTest {
    @Test
    public void containerLoadsItsPage() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        LoadActivity.start(s.top(), "http://127.0.0.1/page.html");
        s.settle(500);
        assertEquals(LoadActivity.class, s.top().getClass());
        assertEquals("http://127.0.0.1/page.html", shadowOf(((LoadActivity) s.top()).getWebView()).getLastLoadedUrl());
    }
}

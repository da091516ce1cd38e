/*
 * Starts at the login screen with no session, follows the privacy link, checks the URL the WebView
 * last loaded, then closes the page with the sure button.
 */
package com.pelrevia.videomeeting.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy link of the login screen opens the policy page in the app's web screen, which closes back to login. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPageJobTest {
    @Test
    public void thePrivacyLinkOpensThePolicy() throws Exception {
        Screen screen = new Screen(LoginActivity.class).start();
        screen.command("click privateProtocol");
        assertTrue(screen.top() instanceof WebActivity);
        WebView web = screen.top().findViewById(R.id.web_view);
        // Robolectric's WebView shadow only records the load and fetches nothing, so this check
        // needs no network.
        assertEquals("http://www.meeting-app.example/zx/privacyPolicy.html", shadowOf(web).getLastLoadedUrl());
        screen.command("click sure");
        // Clicking sure finishes WebActivity, and the settle inside command pops it so
        // LoginActivity is on top again.
        assertTrue(screen.top() instanceof LoginActivity);
    }
}

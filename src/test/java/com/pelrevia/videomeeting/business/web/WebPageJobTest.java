package com.pelrevia.videomeeting.business.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelrevia.videomeeting.TestBackend;
import com.pelrevia.videomeeting.business.account.UserInfoManager;
import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 33: the privacy-policy link of the login screen opens the web page in WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    @Test
    public void privacyLinkOpensThePage() throws Exception {
        TestBackend.url();
        UserInfoManager.INSTANCE.loginOut();
        Screen s = new Screen(LoginActivity.class).start();
        s.command("click privateProtocol");
        assertEquals(WebActivity.class, s.top().getClass());
        assertEquals("http://www.meeting-app.example/zx/privacyPolicy.html", shadowOf((WebView) s.view("web_view")).getLastLoadedUrl());
        s.command("click sure");
        assertEquals(LoginActivity.class, s.top().getClass());
    }
}

/*
 * Stores a profile with a changed name before the app starts, then checks that opening the My tab
 * replaces both the shown header and the stored profile with the server's values.
 */
package com.pelrevia.videomeeting.business.my;

import static org.junit.Assert.assertEquals;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.business.account.UserInfoManager;
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo;
import com.pelrevia.videomeeting.phone.Screen;
import com.pelrevia.videomeeting.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The My tab shows the stored profile, then refreshes it from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest {
    @Test
    public void theHeaderIsRefreshed() throws Exception {
        TestBackend.url();
        UserInfo stored = AppSession.login(AppSession.MOBILE, AppSession.PASSWORD);
        // The stored name differs from the server's, so a header that never refreshed would fail
        // the wait below.
        stored.setName("旧名字");
        UserInfoManager.INSTANCE.saveUserInfo(stored);
        // The screen is built only after the profile is saved, so MainActivity starts with the
        // stale name.
        Screen screen = new Screen(MainActivity.class).start();
        screen.command("click item_bottom_4");
        EngineRun.until(() -> AppSession.text(screen, "tv_name").equals("张伟"));
        assertEquals("主席", AppSession.text(screen, "tv_zhiwu"));
        assertEquals("张伟", UserInfoManager.INSTANCE.getUserInfo().getName());
    }
}

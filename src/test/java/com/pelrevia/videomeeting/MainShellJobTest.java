/*
 * Two tests of MainActivity against the backend. One logs the seed user in and checks that
 * fragment index 1 is a visible WorkFragment. It waits for the message badge to show the
 * application's notification count and for the dictionary cache in SpUtil to fill, then checks
 * InitDataUtil's lists against that cache. The other stores a real login with its session replaced
 * and expects the app to move to LoginActivity and clear the login.
 */
package com.pelrevia.videomeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.business.account.UserInfoManager;
import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.business.account.login.bean.UserInfo;
import com.pelrevia.videomeeting.business.work.WorkFragment;
import com.pelrevia.videomeeting.phone.Screen;
import com.pelrevia.videomeeting.utils.InitDataUtil;
import com.pelrevia.videomeeting.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The main screen opens on the Work tab, shows the unread messages on the Messages tab's badge, caches
 * the dictionaries the profile pickers use, and sends a user whose session the server no longer knows to login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobTest {
    @Test
    public void workTabBadgeAndDictionaries() throws Exception {
        Screen screen = AppSession.loggedIn(MainActivity.class);
        MainActivity main = (MainActivity) screen.top();
        // Index 1 of the fragment array is the Work tab that is open at start.
        assertTrue(main.getMFragments()[1] instanceof WorkFragment);
        assertTrue(main.getMFragments()[1].isVisible());
        // The badge is filled asynchronously, so the text is read only once it is visible.
        EngineRun.until(() -> screen.view("tv_msg_count").getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(MainApplication.Companion.getAndroidContext().getNotificationNum()), AppSession.text(screen, "tv_msg_count"));

        // Waiting for this key is the signal that the dictionaries have been cached.
        EngineRun.until(() -> SpUtil.INSTANCE.decodeString("xueli") != null);
        // The cached value is one string joined with "、", and the picker list must equal its split
        // parts in order.
        assertEquals(Arrays.asList(SpUtil.INSTANCE.decodeString("mingzu").split("、")), InitDataUtil.INSTANCE.getMingzuList());
        assertTrue(InitDataUtil.INSTANCE.getXueliList().contains("本科"));
    }

    @Test
    public void anUnknownSessionLogsOut() throws Exception {
        UserInfo stale = AppSession.login(AppSession.MOBILE, AppSession.PASSWORD);
        // The login is real, but the session is swapped for one the server does not know.
        stale.setSession("ended");
        UserInfoManager.INSTANCE.saveUserInfo(stale);
        Screen screen = new Screen(MainActivity.class).start();
        // The redirect is asynchronous, so the test polls the top activity.
        EngineRun.until(() -> screen.top() instanceof LoginActivity);
        assertFalse(UserInfoManager.INSTANCE.isLogin());
    }
}

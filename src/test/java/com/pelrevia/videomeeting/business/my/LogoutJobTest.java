/*
 * Starts from a logged-in MainActivity and checks two things after the logout tap: the screen
 * stack and the stored login state.
 */
package com.pelrevia.videomeeting.business.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.business.account.UserInfoManager;
import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging out on the My tab forgets the user and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
    @Test
    public void logOut() throws Exception {
        Screen screen = AppSession.loggedIn(MainActivity.class);
        // Each click settles the looper, and settling opens any activity the app started, so the
        // pushed activity is already on top when top() is read.
        screen.command("click item_bottom_4");
        screen.command("click bt_logout");
        assertTrue(screen.top() instanceof LoginActivity);
        assertFalse(UserInfoManager.INSTANCE.isLogin());
    }
}

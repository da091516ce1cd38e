/*
 * Starts the app with no one logged in against the shared backend, waits for the splash screen to
 * hand over to LoginActivity, then logs in as AppSession's member. Once MainActivity is on top,
 * UserInfoManager must hold the member's name and the session id u1 returned by the server.
 */
package com.pelrevia.videomeeting.business.account.login;

import static org.junit.Assert.assertEquals;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.TestBackend;
import com.pelrevia.videomeeting.business.account.UserInfoManager;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the splash screen (no one logged in) to the login screen, an empty phone refused, then a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    @Test
    public void splashLeadsToLoginWhichOpensMain() throws Exception {
        // Only the shared server's URL is set, because logging in changes no server data.
        TestBackend.url();
        Screen screen = new Screen(null).start();
        EngineRun.until(() -> screen.top() instanceof LoginActivity);

        // The empty-phone toast is asserted straight after the click, with no wait.
        screen.command("click bt_login");
        assertEquals("手机号码不能为空", AppSession.toast());

        screen.command("type tel_number " + AppSession.MOBILE);
        screen.command("type repeat_password " + AppSession.PASSWORD);
        screen.command("click bt_login");
        EngineRun.until(() -> screen.top() instanceof MainActivity);
        assertEquals("张伟", UserInfoManager.INSTANCE.getUserInfo().getName());
        assertEquals("u1", UserInfoManager.INSTANCE.getSesstion());
    }
}

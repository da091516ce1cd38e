/*
 * Logs in on a private backend, opens the change-password screen from the My tab and submits it
 * twice: first with a wrong old password, then with the member's real one. Success is proven by a
 * fresh login through AppSession with the new password. The finally block hands the shared server
 * back, so the changed password never reaches other tests.
 */
package com.pelrevia.videomeeting.business.account.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

/** My tab -> change password: a wrong old password is refused, the right one changes it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {
    @Test
    public void theOldPasswordIsChecked() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            Screen screen = AppSession.loggedIn(MainActivity.class);
            screen.command("click item_bottom_4");
            screen.command("click rl_xiugaimima");
            assertTrue(screen.top() instanceof ResetPswLoginActivity);
            // For the refusal to happen, this value must differ from AppSession.PASSWORD.
            screen.command("type old_psw_et 111111");
            screen.command("type one_psw_et xyz789");
            screen.command("type two_psw_et xyz789");
            screen.command("click save_psw");
            EngineRun.until(() -> "原密码错误".equals(AppSession.toast()));

            // Only the old-password field is retyped; both new-password fields still hold xyz789
            // from the first attempt.
            screen.command("type old_psw_et " + AppSession.PASSWORD);
            screen.command("click save_psw");
            EngineRun.until(() -> "修改成功".equals(AppSession.toast()));
            assertEquals("张伟", AppSession.login(AppSession.MOBILE, "xyz789").getName());
        } finally {
            AppSession.sharedBackend(server);
        }
    }
}

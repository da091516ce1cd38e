/*
 * Resets a member's password on a private backend through the SMS code flow. The test reads the
 * code the server issued straight from its smsCodes record. It types a code certain to differ from
 * that one, then the real code, sets a new password on ResetPswActivity and proves it with a fresh
 * login.
 */
package com.pelrevia.videomeeting.business.account.psw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.business.account.login.LoginActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

/**
 * From the login screen, "forgot password" sends an SMS code to the phone, a wrong code is refused,
 * the right one leads to the reset screen, and the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {
    /**
     * Phone of the member whose password is reset; the final login with it must return that
     * member's name.
     */
    private static final String MOBILE = "13800000002";

    @Test
    public void anSmsCodeResetsThePassword() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            Screen screen = new Screen(LoginActivity.class).start();
            screen.command("click forget_psw");
            screen.command("type editText_phone " + MOBILE);
            screen.command("click get_code");
            // The button text gains its countdown suffix only after the code request completes, so
            // the server's code is read only after this wait.
            EngineRun.until(() -> AppSession.text(screen, "get_code").endsWith("s后重新发送"));
            String code = server.data.getAsJsonObject("smsCodes").get(MOBILE).getAsString();

            // Chooses a wrong code that can never match the real one: 000000, or 000001 when the
            // real code happens to be 000000.
            screen.command("type verification_et " + (code.equals("000000") ? "000001" : "000000"));
            screen.command("click go_next");
            EngineRun.until(() -> "验证码错误".equals(AppSession.toast()));

            // Retyping replaces the wrong code in the same field.
            screen.command("type verification_et " + code);
            screen.command("click go_next");
            EngineRun.until(() -> screen.top() instanceof ResetPswActivity);
            screen.command("type one_psw_et abc789");
            screen.command("type two_psw_et abc789");
            screen.command("click save_psw");
            EngineRun.until(() -> screen.top() instanceof LoginActivity);
            assertEquals("李娜", AppSession.login(MOBILE, "abc789").getName());
        } finally {
            AppSession.sharedBackend(server);
        }
    }
}

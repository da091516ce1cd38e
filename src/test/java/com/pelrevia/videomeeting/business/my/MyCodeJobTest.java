/*
 * Opens the code screen from the My tab, then waits through EngineRun.until for the caption rather
 * than reading it at once.
 */
package com.pelrevia.videomeeting.business.my;

import static org.junit.Assert.assertTrue;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My tab -> my QR code shows the user's code and its caption. */
@RunWith(RobolectricTestRunner.class)
public class MyCodeJobTest {
    @Test
    public void showsMyCode() throws Exception {
        Screen screen = AppSession.loggedIn(MainActivity.class);
        screen.command("click item_bottom_4");
        screen.command("click rl_wede_code");
        assertTrue(screen.top() instanceof MyCodeActivity);
        // Polls the caption until it begins with the user's name followed by a space.
        EngineRun.until(() -> AppSession.text(screen, "tv_des").startsWith("张伟 "));
    }
}

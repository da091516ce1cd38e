/*
 * Walks the feedback form from the My tab of a logged-in session: the empty-text refusal, the
 * character counter and its over-limit warning, and a successful send that ends on FeedbackSuc.
 */
package com.pelrevia.videomeeting.business.account.feedback;

import static org.junit.Assert.assertEquals;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MainActivity;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My tab -> feedback counts the characters, warns past 200, refuses an empty text, sends one and shows the thanks. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    @Test
    public void sendFeedback() throws Exception {
        Screen screen = AppSession.loggedIn(MainActivity.class);
        screen.command("click item_bottom_4");
        screen.command("click rl_fankui");
        screen.command("click bt_commit");
        // The empty-text toast is awaited with EngineRun.until rather than asserted at once.
        EngineRun.until(() -> "请输入反馈内容".equals(AppSession.toast()));

        // 201 characters is one past the limit, so the counter reads 201/200 and the over-limit
        // toast appears.
        screen.command("type et_feedback " + "长".repeat(201));
        assertEquals("201/200", AppSession.text(screen, "tv_max_tips"));
        assertEquals("超出字数限制", AppSession.toast());
        // Typing replaces the earlier text, so the counter falls to 11, the length of the new
        // text.
        screen.command("type et_feedback 会议室的投影仪需要维修");
        assertEquals("11/200", AppSession.text(screen, "tv_max_tips"));
        screen.command("click bt_commit");
        EngineRun.until(() -> screen.top() instanceof FeedbackSuc);
    }
}

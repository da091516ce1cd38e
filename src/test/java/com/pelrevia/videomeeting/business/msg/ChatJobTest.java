package com.pelrevia.videomeeting.business.msg;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrevia.videomeeting.AppSession;
import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.bean.SendMsgBean;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

/**
 * A chat opened from the Messages tab shows its history (a backlog longer than a page: its newest page, read
 * as a whole, so the poll brings none of it again), sends, polls the other side's new messages and refuses an empty one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    @Test
    public void chatShowsHistorySendsAndPolls() throws Exception {
        BackendServer server = AppSession.ownBackend();
        try {
            String me = MemberScreen.session("13800000004").getSession();
            String other = MemberScreen.session("13800000003").getSession();
            List<String> newestPage = new ArrayList<>();
            for (int i = 1; i <= 32; i++) {
                MemberScreen.api().sendMsg(new SendMsgBean(other, me, "第" + i + "条", "c3")).blockingFirst();
                if (i > 2) newestPage.add("第" + i + "条");
            }
            Screen s = MemberScreen.open("13800000004");
            s.command("click item_bottom_1");
            MemberScreen.tap(s, "rcy_layout", "王强", null);
            assertEquals(ChatActivity.class, s.top().getClass());
            assertEquals(newestPage, received(s));

            s.command("type im_et_bottom_seng_text 好的，周五前提交。");
            s.command("click im_bt_bottom_send");
            assertTrue(texts(s, "im_crv_im_content", "im_tv_right_text_content").contains("好的，周五前提交。"));

            MemberScreen.api().sendMsg(new SendMsgBean(other, me, "收到。", "c3")).blockingFirst();
            Thread.sleep(5500);
            s.settle(500);
            newestPage.add("收到。");
            assertEquals(newestPage, received(s));

            s.command("type im_et_bottom_seng_text    ");
            s.command("click im_bt_bottom_send");
            assertEquals("发送的内容不能为空", ShadowToast.getTextOfLatestToast());
        } finally {
            AppSession.sharedBackend(server);
        }
    }

    /** The texts of the other side's rows, top to bottom. */
    private static List<String> received(Screen s) {
        List<String> texts = new ArrayList<>(texts(s, "im_crv_im_content", "im_tv_left_text_content"));
        texts.removeIf(String::isEmpty);
        return texts;
    }
}

package com.pelrevia.videomeeting.business.msg;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.bean.SendMsgBean;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 21: a chat opened from the Messages tab shows its history, sends, polls the other side's new messages and refuses an empty one. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    @Test
    public void chatShowsHistorySendsAndPolls() throws Exception {
        Screen s = MemberScreen.open("13800000004");
        s.command("click item_bottom_1");
        MemberScreen.tap(s, "rcy_layout", "王强", null);
        assertEquals(ChatActivity.class, s.top().getClass());
        assertTrue(texts(s, "im_crv_im_content", "im_tv_left_text_content").contains("刘委员，调研报告请周五前提交。"));

        s.command("type im_et_bottom_seng_text 好的，周五前提交。");
        s.command("click im_bt_bottom_send");
        assertTrue(texts(s, "im_crv_im_content", "im_tv_right_text_content").contains("好的，周五前提交。"));

        String me = MemberScreen.session("13800000004").getSession();
        MemberScreen.api().sendMsg(new SendMsgBean(MemberScreen.session("13800000003").getSession(), me, "收到。", "c3")).blockingFirst();
        Thread.sleep(5500);
        s.settle(500);
        assertTrue(texts(s, "im_crv_im_content", "im_tv_left_text_content").contains("收到。"));

        s.command("type im_et_bottom_seng_text    ");
        s.command("click im_bt_bottom_send");
        assertEquals("发送的内容不能为空", ShadowToast.getTextOfLatestToast());
    }
}

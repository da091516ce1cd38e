package com.pelrevia.videomeeting.business.msg;

import static com.pelrevia.videomeeting.MemberScreen.shown;
import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.bean.SendMsgBean;
import com.pelrevia.videomeeting.phone.Screen;
import com.pelrevia.videomeeting.push.JPushOperatorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 18: the Messages tab lists the member's conversations and notices, counts the unread on the tab badge, and reloads on a push. */
@RunWith(RobolectricTestRunner.class)
public class InboxJobTest {
    @Test
    public void inboxListsMessagesCountsUnreadAndReloadsOnPush() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        s.command("click item_bottom_1");
        assertTrue(texts(s, "rcy_layout", "msg_title").containsAll(Arrays.asList("李娜", "王强", "全体委员会议", "年度工作视频会")));
        int unread = shown(s, "rcy_layout", "msg_tips_iv");
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), ((TextView) s.view("tv_msg_count")).getText().toString());

        String me = MemberScreen.session("13800000001").getSession();
        MemberScreen.api().sendMsg(new SendMsgBean(MemberScreen.session("13800000002").getSession(), me, "会议改到十点。", "c1")).blockingFirst();
        JPushOperatorHelper.INSTANCE.dealPushData(RuntimeEnvironment.getApplication(), "{}", "新消息", 1);
        s.settle(1000);
        assertTrue(texts(s, "rcy_layout", "msg_content").contains("会议改到十点。"));
    }
}

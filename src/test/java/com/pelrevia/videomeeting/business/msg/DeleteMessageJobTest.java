package com.pelrevia.videomeeting.business.msg;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A long press on a chat in the Messages tab offers delete; cancel keeps it, deleting drops the row, here and on the server. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMessageJobTest {
    @Test
    public void longPressDeletesTheChat() throws Exception {
        Screen s = MemberScreen.open("13800000003");
        s.command("click item_bottom_1");
        MemberScreen.row(s, "rcy_layout", "张伟").performLongClick();
        s.command("click tv_cancel");
        assertTrue(texts(s, "rcy_layout", "msg_title").contains("张伟"));

        MemberScreen.row(s, "rcy_layout", "张伟").performLongClick();
        s.command("click tv_txt_trans");
        s.settle(1000);
        assertFalse(texts(s, "rcy_layout", "msg_title").contains("张伟"));

        s.command("click item_bottom_2");
        s.command("click item_bottom_1");
        assertFalse(texts(s, "rcy_layout", "msg_title").contains("张伟"));
    }
}

/*
 * As the second member, opens a meeting's details and sends a declining receipt with a remark
 * through the receipt dialog and the bottom input. It then checks the state and remark labels,
 * downloads the agenda and checks the stored path.
 */
package com.pelrevia.videomeeting.business.work.activity;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;
import com.pelrevia.videomeeting.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Meeting details: declining with a remark is recorded and shown; the meeting's file downloads. */
@RunWith(RobolectricTestRunner.class)
public class MeetingReceiptJobTest {
    @Test
    public void declineWithRemarkAndDownloadTheAgenda() throws Exception {
        Screen s = MemberScreen.open("13800000002");
        MemberScreen.tap(s, "work_rcy", "会议活动", "work_item_iv");
        MemberScreen.tap(s, "meeting_rcy", "全体委员会议", null);
        assertEquals(MeetingDetailsActivity.class, s.top().getClass());
        assertEquals("会议议程.txt", texts(s, "file_rcy", "file_title").get(0));

        s.command("click bt_huizhi");
        // In this flow the dialog's cancel button is the declining choice, and it brings up the
        // bottom field that takes the remark.
        s.command("click dialog_cancel");
        s.command("type et_bottom_seng_text 在外地出差");
        s.command("click bt_bottom_send");
        // A full second lets the receipt request and the reload of the details finish before the
        // labels are read.
        s.settle(1000);
        assertEquals("无法参加", ((TextView) s.view("huizhi_state")).getText().toString());
        assertEquals("备注：在外地出差", ((TextView) s.view("beizhu_tv")).getText().toString());
        // the details load again after the receipt; the agenda is still listed once
        assertEquals(Arrays.asList("会议议程.txt"), texts(s, "file_rcy", "file_title"));

        MemberScreen.tap(s, "file_rcy", "会议议程.txt", "download_iv");
        // Polls SpUtil until a path appears under doc_agenda, then checks that the path names an
        // existing file.
        EngineRun.until(() -> SpUtil.INSTANCE.decodeString("doc_agenda") != null);
        assertTrue(new File(SpUtil.INSTANCE.decodeString("doc_agenda")).isFile());
    }
}

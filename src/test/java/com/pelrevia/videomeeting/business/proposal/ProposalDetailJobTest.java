/*
 * Walks from the work grid into the proposal list and a proposal's detail, then taps download and
 * reads back the file whose path the app stored in SpUtil.
 */
package com.pelrevia.videomeeting.business.proposal;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvilio.ylservice.EngineRun;
import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;
import com.pelrevia.videomeeting.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A proposal's detail shows its handling steps; its document downloads into the app's files, then offers to open it. */
@RunWith(RobolectricTestRunner.class)
public class ProposalDetailJobTest {
    @Test
    public void detailDownloadsAndOpensTheDocument() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        MemberScreen.tap(s, "work_rcy", "政协提案", "work_item_iv");
        MemberScreen.tap(s, "meeting_rcy", "智慧交通提案.txt", null);
        assertEquals(CppccDetailActivity.class, s.top().getClass());
        assertEquals("智慧交通提案.txt", ((TextView) s.view("tv_name")).getText().toString());
        // Exactly one row is expected in ll_lc for this proposal.
        assertEquals(1, ((ViewGroup) s.view("ll_lc")).getChildCount());

        s.command("click download_iv");
        // Waits until tv_look is shown, which the test takes as the end of the download.
        EngineRun.until(() -> s.top().findViewById(com.pelrevia.videomeeting.R.id.tv_look).isShown());
        // The path saved under doc_p2 must name the written file, and its UTF-8 content must match
        // the expected text exactly.
        File doc = new File(SpUtil.INSTANCE.decodeString("doc_p2"));
        assertEquals("关于加快智慧交通建设的提案（正文）\n", new String(Files.readAllBytes(doc.toPath()), StandardCharsets.UTF_8));
    }
}

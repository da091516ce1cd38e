/*
 * Writes a document into external storage, opens the proposal list as a member, picks that file
 * through the file picker and checks that the list gains its name next to the existing one.
 */
package com.pelrevia.videomeeting.business.proposal;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import droidninja.filepicker.FilePickerActivity;

/** The proposal list shows the member's proposals; uploading a document picked from storage adds it to the list. */
@RunWith(RobolectricTestRunner.class)
public class ProposalUploadJobTest {
    @Test
    public void uploadedDocumentJoinsTheProposalList() throws Exception {
        // The file has to exist before the picker opens, because the picker's row is later chosen
        // by position alone.
        File doc = new File(Environment.getExternalStorageDirectory(), "乡村振兴提案.txt");
        Files.write(doc.toPath(), "关于乡村振兴的提案".getBytes(StandardCharsets.UTF_8));
        Screen s = MemberScreen.open("13800000003");
        MemberScreen.tap(s, "work_rcy", "政协提案", "work_item_iv");
        assertEquals(CppccProposalListActivity.class, s.top().getClass());
        assertTrue(texts(s, "meeting_rcy", "meeting_title").contains("古村落提案.txt"));

        s.command("click right_container_title_text");
        assertEquals(FilePickerActivity.class, s.top().getClass());
        ListView picker = s.top().findViewById(android.R.id.list);
        // Position 0 with a null view picks the first listed entry. The assertion below expects
        // the picker to hand control back to the list by itself.
        picker.performItemClick(null, 0, 0);
        // Two seconds of settling gives the upload and the list reload time to finish before the
        // titles are read.
        s.settle(2000);
        assertEquals(CppccProposalListActivity.class, s.top().getClass());
        assertTrue(texts(s, "meeting_rcy", "meeting_title").contains("乡村振兴提案.txt"));
    }
}

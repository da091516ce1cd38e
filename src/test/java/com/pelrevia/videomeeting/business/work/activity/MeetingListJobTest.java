/*
 * Checks the meeting titles in their exact order, then opens the second meeting and checks its
 * title and receipt label on the details screen.
 */
package com.pelrevia.videomeeting.business.work.activity;

import static com.pelrevia.videomeeting.MemberScreen.texts;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The meeting list, latest first, opens a meeting's details. */
@RunWith(RobolectricTestRunner.class)
public class MeetingListJobTest {
    @Test
    public void meetingListOpensDetails() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        MemberScreen.tap(s, "work_rcy", "会议活动", "work_item_iv");
        assertEquals(MeetingListActivity.class, s.top().getClass());
        // The comparison is against an exact list, so an extra, missing or reordered meeting fails
        // here.
        assertEquals(Arrays.asList("全体委员会议", "提案工作座谈会"), texts(s, "meeting_rcy", "meeting_title"));
        MemberScreen.tap(s, "meeting_rcy", "提案工作座谈会", null);
        assertEquals(MeetingDetailsActivity.class, s.top().getClass());
        assertEquals("提案工作座谈会", ((TextView) s.view("title_activity")).getText().toString());
        // The receipt label shows the state the backend holds for this member and meeting.
        assertEquals("确认参加", ((TextView) s.view("huizhi_state")).getText().toString());
    }
}

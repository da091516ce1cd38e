/*
 * Sends a declining receipt for one video meeting through the row's feedback button and the refuse
 * form. It then looks the row up again by title to read the new state and opens the remark through
 * tv_mark.
 */
package com.pelrevia.videomeeting.business.work.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video-meeting list takes a declined receipt with its reason, then shows the state and the reason. */
@RunWith(RobolectricTestRunner.class)
public class VideoMeetingReceiptJobTest {
    @Test
    public void declineWithReasonShowsStateAndRemark() throws Exception {
        Screen s = MemberScreen.open("13800000002");
        MemberScreen.tap(s, "work_rcy", "视频会议", "work_item_iv");
        assertEquals(VideoMeetingActivity.class, s.top().getClass());
        View row = MemberScreen.row(s, "recycler_view", "年度工作视频会");
        // Before any receipt is sent, the row shows the unanswered state.
        assertEquals("未回执", ((TextView) row.findViewById(com.pelrevia.videomeeting.R.id.tv_result)).getText().toString());

        MemberScreen.tap(s, "recycler_view", "年度工作视频会", "btn_feed_back");
        s.command("click tv_refuse");
        s.command("type et_content 外出调研");
        s.command("click tv_submit");
        // The settle gives the submit request time to finish and the list time to refresh.
        s.settle(1000);
        // The row is looked up again instead of reusing the earlier view, because a refreshed list
        // can put new views in its place.
        row = MemberScreen.row(s, "recycler_view", "年度工作视频会");
        assertEquals("无法参加", ((TextView) row.findViewById(com.pelrevia.videomeeting.R.id.tv_result)).getText().toString());

        MemberScreen.tap(s, "recycler_view", "年度工作视频会", "tv_mark");
        assertEquals("外出调研", ((TextView) s.view("tv_content")).getText().toString());
    }
}

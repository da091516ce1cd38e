package com.pelrevia.videomeeting.business.work.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvilio.sdk.sample.account.LoginActivity;
import com.lanvilio.ylservice.ServiceManager;
import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.bean.VideoMeetingBean;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 32: entering a video meeting before its test time is refused; once open, it goes to the terminal login with the meeting, which logs the terminal in to the meeting's server. */
@RunWith(RobolectricTestRunner.class)
public class VideoMeetingJoinJobTest {
    @Test
    public void enterMeetingGoesToTerminalLogin() throws Exception {
        Screen s = MemberScreen.open("13800000001");
        MemberScreen.tap(s, "work_rcy", "视频会议", "work_item_iv");
        MemberScreen.tap(s, "recycler_view", "年度工作视频会", "btn_start_meeting");
        assertEquals("还未到会议开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoMeetingActivity.class, s.top().getClass());

        MemberScreen.row(s, "recycler_view", "专题协商视频会").findViewById(R.id.btn_start_meeting).performClick();
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), join.getComponent().getClassName());
        VideoMeetingBean meeting = (VideoMeetingBean) join.getSerializableExtra("VideoMeetingBean");
        assertEquals("800001", meeting.getTerminalNumber());
        assertEquals("900200", meeting.getRoomNumber());
        assertEquals("1357", meeting.getRoomPassword());
        s.settle(1000);
        assertEquals("127.0.0.1", ServiceManager.getSettingsService().getLoginServerAddress());
    }
}

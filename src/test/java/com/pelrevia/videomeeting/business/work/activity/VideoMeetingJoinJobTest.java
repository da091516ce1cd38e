package com.pelrevia.videomeeting.business.work.activity;

import static org.junit.Assert.assertEquals;

import com.lanvilio.call.CallActivity;
import com.lanvilio.call.utils.CallIntent;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.EngineStart;
import com.lanvilio.ylservice.call.CallJobTest;
import com.pelrevia.videomeeting.MemberScreen;
import com.pelrevia.videomeeting.R;
import com.pelrevia.videomeeting.phone.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Entering a video meeting before its test time is refused; once open, it goes to the terminal login with the meeting, which logs the terminal in and places the call to the meeting's room with its password. */
@RunWith(RobolectricTestRunner.class)
public class VideoMeetingJoinJobTest {
    /** Ends the call and logs the terminal out, so that later tests find the engine idle. */
    @After
    public void tearDown() {
        CallJobTest.endCall();
        ServiceManager.getAccountService().logout();
    }

    @Test
    public void enterMeetingGoesToTerminalLogin() throws Exception {
        EngineStart.await();
        Screen s = MemberScreen.open("13800000001");
        MemberScreen.tap(s, "work_rcy", "视频会议", "work_item_iv");
        MemberScreen.tap(s, "recycler_view", "年度工作视频会", "btn_start_meeting");
        assertEquals("还未到会议开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(VideoMeetingActivity.class, s.top().getClass());

        MemberScreen.row(s, "recycler_view", "专题协商视频会").findViewById(R.id.btn_start_meeting).performClick();
        EngineRun.until(() -> s.top() instanceof CallActivity);
        CallIntent call = new CallIntent(s.top().getIntent());
        assertEquals("127.0.0.1", ServiceManager.getSettingsService().getLoginServerAddress());
        assertEquals(true, call.getNumber().startsWith("900200**1357@127.0.0.1"));
    }
}

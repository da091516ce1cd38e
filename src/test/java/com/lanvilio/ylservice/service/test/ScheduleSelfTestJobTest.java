package com.lanvilio.ylservice.service.test;

import static org.junit.Assert.assertEquals;

import com.lanvilio.ylservice.model.Meeting;

import org.junit.Test;

import java.util.List;

/** Job 86: the schedule self-test, run from its entry call, scripts five meetings with their own ids. */
public class ScheduleSelfTestJobTest {

    @Test
    public void getMeetingListScriptsFiveMeetingsWithRisingIds() {
        int meetingBefore = ScheduleTest.meetid;
        int planBefore = ScheduleTest.planid;
        List<Meeting> meetings = ScheduleTest.getMeetingList();
        assertEquals(5, meetings.size());
        for (int i = 0; i < 5; i++) {
            assertEquals("00" + (meetingBefore + i), meetings.get(i).getMeetingId());
            assertEquals("planid-" + (planBefore + i), meetings.get(i).getScheduledId());
        }
    }
}

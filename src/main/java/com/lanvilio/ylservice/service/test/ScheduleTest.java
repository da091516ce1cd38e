/*
 * Generates sample Meeting objects, each with thirty members and fixed recurrence, pin and note
 * values. The static counters meetid, planid and userid are shared by all calls and never reset,
 * so ids keep rising for the life of the process. For example, a first getMeetingList call builds
 * five meetings with meeting ids 0 to 4 and users 0 to 149.
 */
package com.lanvilio.ylservice.service.test;

import com.lanvilio.ylservice.model.Meeting;
import com.lanvilio.ylservice.model.MeetingMember;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleTest {
    public static List<Meeting> getMeetingList() {
        List<Meeting> list = new ArrayList<>();
        for(int i = 0; i < 5; i++){
            Meeting metting = create();
            list.add(metting);
        }
        return list;
    }

    @SuppressWarnings("all")
    public static int meetid, planid, userid;
    public static Meeting create(){
        // Post-increment, so the first meeting gets id 0, giving the title suffix 0 and the number
        // "000".
        int id = meetid++;
        Meeting meeting = new Meeting();
        meeting.setHasData(true);
        meeting.setTitle("我的会议"+id);
        meeting.setOrganizer("张三");
        meeting.setNumber("00"+id);
        meeting.setFoucusUri("rstp://asdasasdasdasdasdas");
        meeting.setAttendePin("34343434");
        meeting.setPresenterPin("2334234");
        meeting.setLastUpdateTime(System.currentTimeMillis());
        meeting.setReminderMinutesBeforeStart(5);
        meeting.setCreationMinutesBeforeStart(30);
        ArrayList<MeetingMember> memList = new ArrayList<>();
        for(int i = 0; i < 30; i++) {
            MeetingMember mem = new MeetingMember();
            int uid = ScheduleTest.userid++;
            mem.setName("用户00"+uid);
            // Index 0 is the organizer, indices 1 to 3 are presenters and the other 26 are
            // attendees.
            if(i==0){
                mem.setRole("organizer");
            }else if(i==1 || i==2 || i == 3){
                mem.setRole("presenter");
            }else{
                mem.setRole("attendee");
            }
            mem.setId("00"+uid);
            mem.setNumber("00"+uid);
            memList.add(mem);
        }
        meeting.setMemberList(memList);
        meeting.setPattern(1);
        meeting.setDailyType(3);
        meeting.setDayOfMonth(2);
        meeting.setDayOfWeek(3);
        int[] daysOfWeeks = {Calendar.SUNDAY, Calendar.MONDAY};
        meeting.setDaysOfWeeks(daysOfWeeks);
        meeting.setDayOfWeekIndex(3);
        meeting.setInterval(3);
        meeting.setMonthOfYear(3);
        meeting.setRecurrenceRange(3);
        meeting.setHasNoEndDate(false);
        meeting.setOccurrences(3);
        meeting.setNote("随便写写....");
        meeting.setMeetingId("00"+id);
        meeting.setScheduledId(createPlanId());
        // Joins both ids; for the first meeting, "000" + "planid-0" gives "000planid-0".
        meeting.setId(meeting.getMeetingId()+meeting.getScheduledId());
        meeting.setStartTime(System.currentTimeMillis());
        // End time is 1,000,000 ms (about 16.7 minutes) after start. The two currentTimeMillis
        // calls are separate, so start and end may drift by a few milliseconds.
        meeting.setEndTime(System.currentTimeMillis()+1000000);
        meeting.setExpire(false);
        meeting.setIgnoreRemind(false);
        meeting.setCanJoin(true);
        return meeting;
    }

    private static synchronized String createMeetingId(){
        return "meetid-"+meetid++;
    }

    private static synchronized String createPlanId(){
        return "planid-"+planid++;
    }
}

/*
 * Mutable holder for one scheduled meeting: who organises it, how to reach it, its time span,
 * reminder settings, member list and recurrence rule. Values come in through setters with no
 * checks, and apart from the setters the class offers getters only for meetingId and scheduledId.
 * The recurrence fields are bare ints whose codes are neither defined nor checked here.
 */
package com.lanvilio.ylservice.model;

import java.util.ArrayList;

/**
 * A scheduled meeting with its recurrence and members.
 */
public class Meeting {
    /**
     * id, meetingId and scheduledId are three separate Strings, and no setter fills one from
     * another.
     */
    private String id;
    private String meetingId;
    private String scheduledId;
    private boolean hasData;
    private String title;
    private String organizer;
    private String number;
    private String foucusUri;
    private String attendePin;
    private String presenterPin;
    /**
     * A raw long whose unit and clock this class does not fix; the same holds for startTime and
     * endTime.
     */
    private long lastUpdateTime;
    /**
     * Both are plain ints; nothing here checks their sign or relates them to startTime.
     */
    private int reminderMinutesBeforeStart;
    private int creationMinutesBeforeStart;
    /**
     * setMemberList stores the caller's own list, so later changes to that list show up here, and
     * a null list stays null.
     */
    private ArrayList<MeetingMember> memberList;
    /**
     * The fields from pattern through occurrences describe the recurrence. Each is set on its own,
     * so a meeting can, for example, carry an occurrences count and hasNoEndDate true at the same
     * time.
     */
    private int pattern;
    private int dailyType;
    private int dayOfMonth;
    private int dayOfWeek;
    /**
     * Like memberList, the array passed to setDaysOfWeeks is kept by reference and not copied.
     */
    private int[] daysOfWeeks;
    private int dayOfWeekIndex;
    private int interval;
    private int monthOfYear;
    private int recurrenceRange;
    private boolean hasNoEndDate;
    private int occurrences;
    private String note;
    private long startTime;
    private long endTime;
    /**
     * expire, ignoreRemind and canJoin are separate flags set from outside; none is derived from
     * startTime or endTime here.
     */
    private boolean expire;
    private boolean ignoreRemind;
    private boolean canJoin;

    public void setId(String id) {
        this.id = id;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getScheduledId() {
        return scheduledId;
    }

    public void setScheduledId(String scheduledId) {
        this.scheduledId = scheduledId;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setFoucusUri(String foucusUri) {
        this.foucusUri = foucusUri;
    }

    public void setAttendePin(String attendePin) {
        this.attendePin = attendePin;
    }

    public void setPresenterPin(String presenterPin) {
        this.presenterPin = presenterPin;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setReminderMinutesBeforeStart(int reminderMinutesBeforeStart) {
        this.reminderMinutesBeforeStart = reminderMinutesBeforeStart;
    }

    public void setCreationMinutesBeforeStart(int creationMinutesBeforeStart) {
        this.creationMinutesBeforeStart = creationMinutesBeforeStart;
    }

    public void setMemberList(ArrayList<MeetingMember> memberList) {
        this.memberList = memberList;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setDailyType(int dailyType) {
        this.dailyType = dailyType;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDaysOfWeeks(int[] daysOfWeeks) {
        this.daysOfWeeks = daysOfWeeks;
    }

    public void setDayOfWeekIndex(int dayOfWeekIndex) {
        this.dayOfWeekIndex = dayOfWeekIndex;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public void setRecurrenceRange(int recurrenceRange) {
        this.recurrenceRange = recurrenceRange;
    }

    public void setHasNoEndDate(boolean hasNoEndDate) {
        this.hasNoEndDate = hasNoEndDate;
    }

    public void setOccurrences(int occurrences) {
        this.occurrences = occurrences;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public void setIgnoreRemind(boolean ignoreRemind) {
        this.ignoreRemind = ignoreRemind;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }
}

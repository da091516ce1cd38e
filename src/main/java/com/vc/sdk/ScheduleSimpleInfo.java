/*
 * Read-only snapshot of one scheduled meeting: identity, subject, organizer, zone, timing,
 * conference number and password, room names, recurrence template and an RTMP flag. All
 * twenty-four values come through a single constructor and are exposed by one getter each, with no
 * setters and no validation. Object fields and lists are stored by reference. toString prints
 * every field, nesting the toString output of the profile, the zone config and the lists.
 */
package com.vc.sdk;

/**
 * StartDateTime、EndDateTime 分别为会议开始和结束的时间戳
 */

public final class ScheduleSimpleInfo {
    /*package*/ final String planId;

    /*package*/ final long sequence;

    /*package*/ final ScheduleItemProfile profile;

    /*package*/ final String subject;

    /*package*/ final String organizerName;

    /*package*/ final String zoneId;

    /*package*/ final ScheduleTimeZoneConfig timeZoneConfig;

    /*package*/ final long aheadTime;

    /*package*/ final long startDateTime;

    /*package*/ final long endDateTime;

    /*package*/ final String conferenceNo;

    /*package*/ final String conferencePwd;

    /*package*/ final java.util.ArrayList<String> roomNames;

    // ========== 会议重复模版 ==========
    /*package*/ final ScheduleRecurrenceType recurrenceType;

    /*package*/ final ScheduleDailyType dailyType;

    /*package*/ final int recurrenceInterval;

    /*package*/ final java.util.ArrayList<Integer> dayOfWeek;

    /*package*/ final int dayOfMonth;

    /*package*/ final int monthOfYear;

    /*package*/ final long rangeStartDate;

    /*package*/ final long rangeEndDate;

    /*package*/ final ScheduleRangeType rangeType;

    /*package*/ final int rangeOccurrences;

    /*package*/ final boolean isRtmp;

    /**
     * Arguments are purely positional and several neighbours share a type. aheadTime,
     * startDateTime and endDateTime are three longs in a row; dayOfMonth and monthOfYear are
     * adjacent ints; rangeStartDate and rangeEndDate are adjacent longs. A swap among these
     * compiles silently and stores the wrong values.
     */
    public ScheduleSimpleInfo(
            String planId,
            long sequence,
            ScheduleItemProfile profile,
            String subject,
            String organizerName,
            String zoneId,
            ScheduleTimeZoneConfig timeZoneConfig,
            long aheadTime,
            long startDateTime,
            long endDateTime,
            String conferenceNo,
            String conferencePwd,
            java.util.ArrayList<String> roomNames,
            ScheduleRecurrenceType recurrenceType,
            ScheduleDailyType dailyType,
            int recurrenceInterval,
            java.util.ArrayList<Integer> dayOfWeek,
            int dayOfMonth,
            int monthOfYear,
            long rangeStartDate,
            long rangeEndDate,
            ScheduleRangeType rangeType,
            int rangeOccurrences,
            boolean isRtmp) {
        this.planId = planId;
        this.sequence = sequence;
        this.profile = profile;
        this.subject = subject;
        this.organizerName = organizerName;
        this.zoneId = zoneId;
        this.timeZoneConfig = timeZoneConfig;
        this.aheadTime = aheadTime;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.conferenceNo = conferenceNo;
        this.conferencePwd = conferencePwd;
        // The list reference is stored directly, so later changes by whoever built it show through
        // getRoomNames.
        this.roomNames = roomNames;
        this.recurrenceType = recurrenceType;
        this.dailyType = dailyType;
        this.recurrenceInterval = recurrenceInterval;
        // Stored by reference like roomNames, with the same sharing consequence for getDayOfWeek.
        this.dayOfWeek = dayOfWeek;
        this.dayOfMonth = dayOfMonth;
        this.monthOfYear = monthOfYear;
        this.rangeStartDate = rangeStartDate;
        this.rangeEndDate = rangeEndDate;
        this.rangeType = rangeType;
        this.rangeOccurrences = rangeOccurrences;
        this.isRtmp = isRtmp;
    }

    public String getPlanId() {
        return planId;
    }

    public long getSequence() {
        return sequence;
    }

    public ScheduleItemProfile getProfile() {
        return profile;
    }

    public String getSubject() {
        return subject;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public ScheduleTimeZoneConfig getTimeZoneConfig() {
        return timeZoneConfig;
    }

    public long getAheadTime() {
        return aheadTime;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public String getConferenceNo() {
        return conferenceNo;
    }

    public String getConferencePwd() {
        return conferencePwd;
    }

    public java.util.ArrayList<String> getRoomNames() {
        return roomNames;
    }

    public ScheduleRecurrenceType getRecurrenceType() {
        return recurrenceType;
    }

    public ScheduleDailyType getDailyType() {
        return dailyType;
    }

    public int getRecurrenceInterval() {
        return recurrenceInterval;
    }

    /**
     * Returns the stored list itself. Adding to or removing from it changes what this object
     * reports.
     */
    public java.util.ArrayList<Integer> getDayOfWeek() {
        return dayOfWeek;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public long getRangeStartDate() {
        return rangeStartDate;
    }

    public long getRangeEndDate() {
        return rangeEndDate;
    }

    public ScheduleRangeType getRangeType() {
        return rangeType;
    }

    public int getRangeOccurrences() {
        return rangeOccurrences;
    }

    /**
     * Reports the boolean given at construction, with no relation checked against the other
     * fields.
     */
    public boolean getIsRtmp() {
        return isRtmp;
    }

    @Override
    public String toString() {
        // Lists render through ArrayList.toString, and nested objects through their own toString.
        // Null fields appear as null rather than causing an error.
        return "ScheduleSimpleInfo{" +
                "planId=" + planId +
                "," + "sequence=" + sequence +
                "," + "profile=" + profile +
                "," + "subject=" + subject +
                "," + "organizerName=" + organizerName +
                "," + "zoneId=" + zoneId +
                "," + "timeZoneConfig=" + timeZoneConfig +
                "," + "aheadTime=" + aheadTime +
                "," + "startDateTime=" + startDateTime +
                "," + "endDateTime=" + endDateTime +
                "," + "conferenceNo=" + conferenceNo +
                "," + "conferencePwd=" + conferencePwd +
                "," + "roomNames=" + roomNames +
                "," + "recurrenceType=" + recurrenceType +
                "," + "dailyType=" + dailyType +
                "," + "recurrenceInterval=" + recurrenceInterval +
                "," + "dayOfWeek=" + dayOfWeek +
                "," + "dayOfMonth=" + dayOfMonth +
                "," + "monthOfYear=" + monthOfYear +
                "," + "rangeStartDate=" + rangeStartDate +
                "," + "rangeEndDate=" + rangeEndDate +
                "," + "rangeType=" + rangeType +
                "," + "rangeOccurrences=" + rangeOccurrences +
                "," + "isRtmp=" + isRtmp +
                "}";
    }
}

/*
 * Immutable description of one daylight-saving switch rule used in booking, kept as text fields
 * and read through getters.
 */
package com.vc.sdk;

/** 会议预定夏/冬令时信息 */
public final class ScheduleDaylightStrategyInfo {
    /** 是否固定日期规则：True-时间段，false-星期规则 */
    final boolean isFixedDateRule;

    /** 月天，取值：1~31 */
    final String day;

    /** 月份，取值：1~12 */
    final String month;

    /** 星期：1~5，相对于某月的第几周 */
    final String week;

    /** 星期几，取值：1~7 */
    final String dayOfWeek;

    /** 时间 */
    final String timeOfDay;

    /**
     * No value is parsed or range-checked here: day, month, week and dayOfWeek stay Strings
     * exactly as passed, so a value outside the documented ranges is kept. Five String parameters
     * follow the flag, so the compiler cannot catch a wrong argument order.
     */
    public ScheduleDaylightStrategyInfo(
            boolean isFixedDateRule,
            String day,
            String month,
            String week,
            String dayOfWeek,
            String timeOfDay) {
        this.isFixedDateRule = isFixedDateRule;
        this.day = day;
        this.month = month;
        this.week = week;
        this.dayOfWeek = dayOfWeek;
        this.timeOfDay = timeOfDay;
    }

    public boolean getIsFixedDateRule() {
        return isFixedDateRule;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getWeek() {
        return week;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getTimeOfDay() {
        return timeOfDay;
    }

    @Override
    public String toString() {
        // Example: flag false, week 2, dayOfWeek 7 and all other fields null print
        // isFixedDateRule=false,day=null,month=null,week=2,dayOfWeek=7,timeOfDay=null inside the
        // braces.
        return "ScheduleDaylightStrategyInfo{" +
                "isFixedDateRule=" + isFixedDateRule +
                ",day=" + day +
                ",month=" + month +
                ",week=" + week +
                ",dayOfWeek=" + dayOfWeek +
                ",timeOfDay=" + timeOfDay +
                "}";
    }

}

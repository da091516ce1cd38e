/*
 * Immutable record of one time-zone rule: a start and end date given as strings, a daylight delta
 * also kept as a string, and two ScheduleDaylightStrategyInfo values for when daylight time begins
 * and ends. No parsing or validation happens here.
 */
package com.vc.sdk;

public final class ScheduleTimeZoneRule {
    /*package*/ final String dateStart;

    /*package*/ final String dateEnd;

    /*package*/ final String daylightDelta;

    /*package*/ final ScheduleDaylightStrategyInfo daylightStrategyStart;

    /*package*/ final ScheduleDaylightStrategyInfo daylightStrategyEnd;

    /**
     * The first three parameters are all Strings, so mixing up dateStart, dateEnd and
     * daylightDelta compiles and is stored unnoticed.
     */
    public ScheduleTimeZoneRule(
            String dateStart,
            String dateEnd,
            String daylightDelta,
            ScheduleDaylightStrategyInfo daylightStrategyStart,
            ScheduleDaylightStrategyInfo daylightStrategyEnd) {
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        // Kept as text. Any arithmetic on the delta needs the caller to parse it first.
        this.daylightDelta = daylightDelta;
        this.daylightStrategyStart = daylightStrategyStart;
        this.daylightStrategyEnd = daylightStrategyEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDaylightDelta() {
        return daylightDelta;
    }

    public ScheduleDaylightStrategyInfo getDaylightStrategyStart() {
        return daylightStrategyStart;
    }

    public ScheduleDaylightStrategyInfo getDaylightStrategyEnd() {
        return daylightStrategyEnd;
    }

    @Override
    public String toString() {
        // The strategy objects print through their own toString, or as null when absent.
        return "ScheduleTimeZoneRule{" +
                "dateStart=" + dateStart +
                "," + "dateEnd=" + dateEnd +
                "," + "daylightDelta=" + daylightDelta +
                "," + "daylightStrategyStart=" + daylightStrategyStart +
                "," + "daylightStrategyEnd=" + daylightStrategyEnd +
                "}";
    }
}

package com.lanvilio.module.common.utils;

import java.util.TimeZone;

/**
 * Time zone conversions for the date pickers.
 */
public class TimeZoneUtils {

    /**
     * Shifts a device-clock time so that, read in the device's zone, it shows the wall-clock time
     * that zoneId has at that instant. An unknown zone id is taken as GMT, as TimeZone does.
     */
    public static long getCurZoneTime(String zoneId, long time) {
        int zoneOffset = TimeZone.getTimeZone(zoneId).getOffset(time);
        int localOffset = TimeZone.getDefault().getOffset(time);
        return time + zoneOffset - localOffset;
    }
}

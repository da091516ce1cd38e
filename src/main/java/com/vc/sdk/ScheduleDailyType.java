package com.vc.sdk;

/**
 * Daily recurrence kind of a schedule.
 */
public enum ScheduleDailyType {
;
}

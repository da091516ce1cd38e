package com.vc.sdk;

/**
 * End rule of a recurring schedule.
 */
public enum ScheduleRangeType {
;
}

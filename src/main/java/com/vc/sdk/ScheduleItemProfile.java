package com.vc.sdk;

/**
 * Profile of a schedule item.
 */
public enum ScheduleItemProfile {
;
}

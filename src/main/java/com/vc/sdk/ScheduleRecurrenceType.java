package com.vc.sdk;

/**
 * Recurrence of a schedule.
 */
public enum ScheduleRecurrenceType {
;
}

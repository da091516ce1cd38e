package com.vc.sdk;

/**
 * Default layout of an enterprise's scheduled meetings.
 */
public enum ScheduleDefaultLayout {
;
}

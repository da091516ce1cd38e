package com.vc.sdk;

/**
 * Text notification mode of a schedule plan.
 */
public enum ScheduleTextNotificationMode {
;
}

package com.vc.sdk;

/**
 * Extension kind of a schedule plan.
 */
public enum ScheduleExtensionType {
;
}

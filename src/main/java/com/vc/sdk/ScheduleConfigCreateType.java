package com.vc.sdk;

/**
 * How a schedule plan configuration was created.
 */
public enum ScheduleConfigCreateType {
;
}

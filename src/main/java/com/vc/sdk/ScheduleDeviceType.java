package com.vc.sdk;

/**
 * Device kind in an enterprise schedule configuration.
 */
public enum ScheduleDeviceType {
;
}

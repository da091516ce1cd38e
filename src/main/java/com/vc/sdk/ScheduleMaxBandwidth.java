package com.vc.sdk;

/**
 * Bandwidth limit of an enterprise's meetings.
 */
public enum ScheduleMaxBandwidth {
;
}

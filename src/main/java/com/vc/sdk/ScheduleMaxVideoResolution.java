package com.vc.sdk;

/**
 * Highest video resolution of an enterprise's meetings.
 */
public enum ScheduleMaxVideoResolution {
;
}

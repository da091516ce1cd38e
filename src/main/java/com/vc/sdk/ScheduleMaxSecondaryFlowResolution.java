package com.vc.sdk;

/**
 * Highest content-share resolution of an enterprise's meetings.
 */
public enum ScheduleMaxSecondaryFlowResolution {
;
}

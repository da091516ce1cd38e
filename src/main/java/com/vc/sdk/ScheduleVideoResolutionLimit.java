package com.vc.sdk;

/**
 * Video resolution limit of a schedule plan or meeting room.
 */
public enum ScheduleVideoResolutionLimit {
;
}

package com.vc.sdk;

/**
 * Layout of a scheduled meeting's live stream.
 */
public enum ScheduleRtmpLayout {
;
}

package com.vc.sdk;

/**
 * Who may watch a scheduled meeting's live stream.
 */
public enum ScheduleRtmpWatchLimitType {
;
}

package com.vc.sdk;

/**
 * Result of a ScheduleManager connect, disconnect or sync.
 */
public enum ScheduleResult {
    SUCCESS;
}

package com.vc.sdk;

/**
 * An ability of the schedule service that getServiceAbility can ask about.
 */
public enum ScheduleServiceAbility {
    CLOUD_STORAGE;
}

package com.vc.sdk;

/**
 * IVR language of an enterprise's meetings.
 */
public enum ScheduleIvrLanguage {
;
}

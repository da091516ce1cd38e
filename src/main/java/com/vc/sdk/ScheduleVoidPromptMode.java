package com.vc.sdk;

/**
 * Voice prompt mode of a schedule plan.
 */
public enum ScheduleVoidPromptMode {
;
}

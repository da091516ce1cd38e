package com.vc.sdk;

/**
 * Kind of a schedule participant.
 */
public enum ScheduleMemberType {
;
}

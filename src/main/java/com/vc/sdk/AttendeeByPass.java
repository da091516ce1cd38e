package com.vc.sdk;

/**
 * A three-state flag: ATTENDEE_BY_PASS_INVALID stands apart from TRUE and FALSE, so unset can be
 * told apart from false.
 */
public enum AttendeeByPass {
    ATTENDEE_BY_PASS_INVALID,
    ATTENDEE_BY_PASS_TRUE,
    ATTENDEE_BY_PASS_FALSE;
}

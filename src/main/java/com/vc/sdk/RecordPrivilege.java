/*
 * Four record privileges, with RECORD_PRIVILEGE_INVALID first at ordinal 0.
 */
package com.vc.sdk;

public enum RecordPrivilege {
    RECORD_PRIVILEGE_INVALID,
    ORGANIZER,
    PRESENTER,
    ATTENDEE;
}

/*
 * Lists five permission roles, with INVALID first so that it has ordinal 0.
 */
package com.vc.sdk;

public enum PermissionRole {
    INVALID,
    ORGANIZER,
    PRESENTER,
    ATTENDEE,
    CAST_VIEWER;
}

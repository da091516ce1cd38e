/*
 * Three roles: ROLE_INVALID first at ordinal zero, then DEFAULT and ATTENDEE.
 */
package com.vc.sdk;

public enum InitialFilterRole {

    ROLE_INVALID,

    DEFAULT,

    ATTENDEE;
}

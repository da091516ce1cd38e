/*
 * Four profiles, with INVALID at ordinal 0 followed by CONFERENCE, TEACHING and SEMINAR.
 */
package com.vc.sdk;

public enum Profile {
    INVALID,
    CONFERENCE,
    TEACHING,
    SEMINAR;
}

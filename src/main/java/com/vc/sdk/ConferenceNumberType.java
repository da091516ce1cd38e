/*
 * Enumerates the kinds of vmr conference number, with an invalid marker first.
 */
package com.vc.sdk;

/**
 * vmr number type
 */
public enum ConferenceNumberType {
    CONFERENCE_NUMBER_TYPE_INVALID,

    MEETING_NOW,

    RECURRENCE,

    VMR,
    ;
}

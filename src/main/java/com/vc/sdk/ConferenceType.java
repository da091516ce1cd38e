package com.vc.sdk;

/**
 * vmr conference type
 */
public enum ConferenceType {
    /**
     * Declared first, so its ordinal() is 0. Reordering constants shifts every ordinal after it.
     */
    CONFERENCE_TYPE_INVALID,

    VMN,

    VGCP,

    VSC,

    VSCA,
    ;
}

package com.vc.sdk;

/**
 * Audio codec identifiers, with NONE as the first constant at ordinal 0.
 */
public enum AudioCodecs {
    NONE,
    ARES,
    OPUS,
    G722,
    G7221,
    G7221C,
    G729,
    AACLC,
    PCMU,
    PCMA;
}

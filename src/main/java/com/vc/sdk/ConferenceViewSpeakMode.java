package com.vc.sdk;

/**
 * roster entity speak mode
 */
public enum ConferenceViewSpeakMode {
    /**
     * Declared first, so its ordinal() is 0. Reordering constants shifts HAND_UP and FREE.
     */
    INVALID,

    FREE,

    HAND_UP,
    ;
}

package com.lanvilio.ylservice.settings;

/**
 * Stored by ordinal, so the order must not change.
 */
public enum VideoQuality {
    SMOOTH,
    HD,
    AUTO
}

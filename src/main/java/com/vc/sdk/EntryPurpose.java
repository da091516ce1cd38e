/*
 * Six purpose constants, with ENTRY_PURPOSE_INVALID first at ordinal zero.
 */
package com.vc.sdk;

public enum EntryPurpose {

    ENTRY_PURPOSE_INVALID,

    FOCUS,

    AUDIO_VIDEO,

    APPLICATION_SHARING,

    CHAT,

    COOPSHARE;
}

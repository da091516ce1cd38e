package com.vc.sdk;

/**
 * Audio routing modes, with IDLE first at ordinal 0.
 */
public enum AudioMode {
    IDLE,
    HANDSET_FREE,
    HANDSET;
}

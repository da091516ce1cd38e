/*
 * Media kind of a call record: audio is ordinal 0, video 1.
 */
package com.vc.sdk;

public enum CallMedia {
    CALLRECORD_AUDIO, /* 0x00 */
    CALLRECORD_VIDEO, /* 0x01 */
}

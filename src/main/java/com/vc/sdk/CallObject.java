package com.vc.sdk;

/**
 * The hex notes beside each constant match its ordinal; keep this order.
 */
public enum CallObject {
    CALLRECORD_FOR_USER, /* 0x00 */
    CALLRECORD_FOR_CONFERENCE, /* 0x01 */
    CALLRECORD_FOR_SHARE, /* 0x02 */
}

package com.vc.sdk;

/**
 * The hex notes beside each constant match its ordinal; keep this order.
 */
public enum CallStatus {
    CALLRECORD_MISSED, /* 0x00 */
    CALLRECORD_REDIRECTED, /* 0x01 */
    CALLRECORD_ANSWER, /* 0x02 */
    CALLRECORD_REPLACED, /* 0x03 */
    CALLRECORD_REFUSED, /* 0x04 */
}

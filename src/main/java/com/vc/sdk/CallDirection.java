/*
 * Direction of a call record: incoming is ordinal 0, outgoing 1.
 */
package com.vc.sdk;

public enum CallDirection {
    CALLRECORD_INCOMING, /* 0x00 */
    CALLRECORD_OUTGOING, /* 0x01 */
}

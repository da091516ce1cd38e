/*
 * Five protocols, with PROTOCOL_INVALID at ordinal 0; the trailing comma after TEAMS is legal
 * without a semicolon.
 */
package com.vc.sdk;

public enum Protocol {
    PROTOCOL_INVALID,
    SIP,
    H323,
    RTMP,
    TEAMS,
}

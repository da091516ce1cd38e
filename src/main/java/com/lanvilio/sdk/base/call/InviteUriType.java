/*
 * Protocols an invite address may use when passed to confInvite.
 */
package com.lanvilio.sdk.base.call;

public enum InviteUriType {
    SIP,
    H323,
    TEAMS;
}

/*
 * Call states: idle, outgoing, incoming, and in a call.
 */
package com.lanvilio.sdk.base.call;

public enum TalkState {
    TALK_STATE_IDLE,

    TALK_STATE_OUTGOING,

    TALK_STATE_INCOMING,

    TALK_STATE_CALLING,
}

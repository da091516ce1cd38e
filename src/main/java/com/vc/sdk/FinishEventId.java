/*
 * Nine constants with no INVALID entry, so ERROR holds ordinal zero.
 */
package com.vc.sdk;

public enum FinishEventId {

    ERROR,

    REPLACED,

    REMOTE_CANCEL,

    LOCAL_CANCEL,

    REMOTE_REFUSE,

    LOCAL_REFUSE,

    REFERED,

    REMOTE_HANGUP,

    LOCAL_HANGUP;
}

package com.vc.sdk;

/**
 * Outcome kinds carried by AuthEvent.
 */
public enum AuthEventId {
    AEID_SUCCESS,
    AEID_FAILED,
    AEID_UPDATED;
}

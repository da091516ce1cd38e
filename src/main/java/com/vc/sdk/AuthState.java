package com.vc.sdk;

/**
 * Login progress states; the constants are named as they stand, including AS_LOGED.
 */
public enum AuthState {
    AS_NONE,
    AS_LOGGING,
    AS_LOGED;
}

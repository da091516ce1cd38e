package com.vc.sdk;

/**
 * Admission policy values; ADMISSION_POLICY_INVALID is the first constant, so its ordinal is 0.
 */
public enum AdmissionPolicy {
    ADMISSION_POLICY_INVALID,
    CLOSED_AUTHENTICATED,
    OPEN_AUTHENTICATED,
    ANONYMOUS;
}

/*
 * Lists the states a refer subscription reports: accepted, trying, progress, done and failed.
 */
package com.vc.sdk;

public enum SipReferSubscribeState {

    REFER_STATE_ACCEPTED,
    REFER_STATE_TRYING,
    REFER_STATE_PROGRESS,
    REFER_STATE_DONE,
    REFER_STATE_FAILED;
}

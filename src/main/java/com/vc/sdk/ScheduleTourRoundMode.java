package com.vc.sdk;

/**
 * Tour round mode of an enterprise's layouts.
 */
public enum ScheduleTourRoundMode {
;
}

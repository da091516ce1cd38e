package com.vc.sdk;

/**
 * Label of an endpoint media line.
 */
public enum MediaLabel {
;
}

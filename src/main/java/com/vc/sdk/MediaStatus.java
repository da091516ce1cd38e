package com.vc.sdk;

/**
 * Status of an endpoint media line.
 */
public enum MediaStatus {
;
}

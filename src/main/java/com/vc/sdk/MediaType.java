package com.vc.sdk;

/**
 * Type of an endpoint media line.
 */
public enum MediaType {
;
}

package com.vc.sdk;

/**
 * Platform side of the co-annotation system, set through CoopsharePlatformPortsApi.
 */
public abstract class CoopsharePlatformPorts {
}

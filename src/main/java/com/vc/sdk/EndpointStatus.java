/*
 * Six endpoint status constants, with ENDPOINT_STATUS_INVALID first at ordinal zero.
 */
package com.vc.sdk;

public enum EndpointStatus {

    ENDPOINT_STATUS_INVALID,

    DIALING_IN,

    DIALING_OUT,

    ON_HOLD,

    CONNECTED,

    DISCONNECTED;
}

/*
 * Lists the transports: stream-based TCP and TLS, and datagram-based UDP and DTLS.
 */
package com.vc.sdk;

public enum TransportType {

    TCP,
    TLS,
    UDP,
    DTLS;
}

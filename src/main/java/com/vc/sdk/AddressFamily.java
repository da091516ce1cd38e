package com.vc.sdk;

/**
 * Address family tags used by Address: unspecified, IPv4 and IPv6.
 */
public enum AddressFamily {
    AF_IP_UNSPEC,
    AF_IPV4,
    AF_IPV6;
}

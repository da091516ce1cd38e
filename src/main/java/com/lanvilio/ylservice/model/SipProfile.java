/*
 * Holds one SIP account's settings as public mutable fields with no logic, so callers read and
 * write them directly; int fields such as transPort, natTraversalType, srtpType and dtmfType take
 * the codes of the constant group declared beside each.
 */
package com.lanvilio.ylservice.model;

public class SipProfile extends Profile{
    public String userName;
    public String registerName;
    public String password;
    public String server;
    public int state;
    public int port;

    /**
     * Takes one of the TRANSPORT_* codes; a new instance starts at 0, which is TRANSPORT_UDP.
     */
    public int transPort;
    public static final int TRANSPORT_UDP = 0;
    public static final int TRANSPORT_TCP = 1;
    public static final int TRANSPORT_TLS = 2;
    public static final int TRANSPORT_DNS_NAPTR = 3;

    public int natTraversalType;
    public static final int NAT_DISABLE = 0;
    public static final int NAT_STUN = 1;
    public static final int NAT_ICE = 2;
    public static final int NAT_STATIC = 3;
    public static final int NAT_TURN = 4;

    public boolean isStunEnabled;
    public String stunServer;
    public int stunPort;

    public String outboundServer;
    public int outboundPort;
    public boolean isEnableOutbound;

    public boolean isBFCPEnabled;
    public boolean isRPortEnabled;

    public int srtpType;// 是否启用SRTP
    public static final int SRTP_DISABLE = 0;
    public static final int SRTP_ENABLE = 1;
    public static final int SRTP_LIMIT = 2;

    public int dtmfType;
    public static final int DTMF_INBAND = 0;
    public static final int DTMF_RFC2833 = 1;
    public static final int DTMF_SIP_INFO = 2;

    /**
     * The DTMF_INFO_* codes start at 1, so the int default 0 matches none of them until a value is
     * assigned.
     */
    public int dtmfInfoType;
    public static final int DTMF_INFO_RELAY = 1;
    public static final int DTMF_INFO_DTMF = 2;
    public static final int DTMF_INFO_TELEPHONE_EVENT = 3;

    public int dtmfPayLoad;
}

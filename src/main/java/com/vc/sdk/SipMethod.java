/*
 * Lists the SIP method kinds, with SIP_UNKNOWN first, SIP_RESPONSE next to the request methods and
 * SIP_MAX_METHODS last.
 */
package com.vc.sdk;

/**
 * SIP消息名称
 * 
 */
public enum SipMethod {

    SIP_UNKNOWN,
    SIP_ACK,
    SIP_BYE,
    SIP_CANCEL,
    SIP_INVITE,
    SIP_NOTIFY,
    SIP_OPTIONS,
    SIP_REFER,
    SIP_REGISTER,
    SIP_SUBSCRIBE,
    SIP_RESPONSE,
    SIP_MESSAGE,
    SIP_INFO,
    SIP_PRACK,
    SIP_PUBLISH,
    SIP_SERVICE,
    SIP_UPDATE,
    SIP_MAX_METHODS;
}

package com.vc.sdk;

/** SIP消息错误码 */
/** Codes for sip message */
public enum SipCode {
    /** Other codes */
    SIP_CODE_UNKNOWN,
    /** SIP 1xx codes */
    SIP_TRYING,
    /**
     * Constants carry no numeric SIP status. Only their name and declaration order tell them
     * apart, so inserting a constant shifts ordinal() for every later one.
     */
    SIP_RINGING,
    SIP_BEING_FORWARDED,
    SIP_QUEUED,
    SIP_PROGRESS,
    SIP_TERMINATED,
    /** SIP 2xx codes */
    SIP_OK,
    SIP_ACCEPTED,
    SIP_NO_NOTIFICATION,
    /** SIP 3xx codes */
    SIP_MOVE_PERMANENTLY,
    SIP_MOVE_TEMPORAILY,
    SIP_USER_PROXY,
    SIP_ALTERNATIVE_SERVICE,
    /** SIP 4xx codes */
    SIP_BAD_REQUEST,
    SIP_UNAUTHORIZED,
    SIP_FORBIDDEN,
    SIP_NOT_FOUND,
    SIP_METHOD_NOT_ALLOWED,
    SIP_NOT_ACCEPTABLE,
    SIP_PROXY_AUTHENTICATION_REQUIRED,
    SIP_REQUEST_TIMEOUT,
    SIP_UNSUPPORTED_MEDIA_TYPE,
    SIP_BAD_EXTENSION,
    SIP_TEMPORARILY_UNAVAILABLE,
    SIP_BUSY_HERE,
    SIP_NOT_ACCEPTABLE_HERE,
    /** SIP 5xx codes */
    SIP_SERVER_INTERNAL_ERROR,
    SIP_NOT_IMPLEMENTED,
    SIP_BAD_GATEWAY,
    SIP_SERVICE_UNAVAILABLE,
    SIP_GATEWAY_TIMEOUT,
    /** SIP 6xx codes */
    SIP_BUSY_EVERYWHERE,
    SIP_DECLINE,
    SIP_DOES_NOT_EXIST_ANYWHERE,
    SIP_NOT_ACCEPTABLE_MEDIA,
    SIP_UNWANTED,
}

/*
 * Three joining methods, with JOINING_METHOD_INVALID first at ordinal zero.
 */
package com.vc.sdk;

public enum JoiningMethod {

    JOINING_METHOD_INVALID,

    DIALED_IN,

    DIALED_OUT;
}

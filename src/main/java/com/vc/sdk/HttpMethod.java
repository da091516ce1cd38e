/*
 * Three request methods: POST at ordinal zero, then GET and PUT.
 */
package com.vc.sdk;

public enum HttpMethod {

    POST,

    GET,

    PUT;
}

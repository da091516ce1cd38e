/*
 * Three role constants, with DEMOSTATE_INVALID first at ordinal zero.
 */
package com.vc.sdk;

public enum DemoStateRole {

    DEMOSTATE_INVALID,

    DEMOSTATE_DEMONSTRATOR,

    DEMOSTATE_AUDIENCE;
}

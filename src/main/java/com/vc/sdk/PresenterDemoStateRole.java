/*
 * Three presenter roles, with PRESENTER_INVALID at ordinal 0.
 */
package com.vc.sdk;

public enum PresenterDemoStateRole {
    PRESENTER_INVALID,
    PRESENTER_DEMONSTRATOR,
    PRESENTER_AUDIENCE;
}

/*
 * Names the three planes Y, U and V, at ordinals 0, 1 and 2.
 */
package com.vc.sdk;

public enum PlaneValueType {
    Y,
    U,
    V;
}

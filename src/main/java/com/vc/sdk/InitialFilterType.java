/*
 * Three filter values: FILTER_INVALID at ordinal zero, then BLOCK and UNBLOCK.
 */
package com.vc.sdk;

public enum InitialFilterType {

    FILTER_INVALID,

    BLOCK,

    UNBLOCK;
}

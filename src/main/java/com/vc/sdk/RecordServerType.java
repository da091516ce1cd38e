/*
 * Three record server types, with RECORD_SERVER_TYPE_INVALID first at ordinal 0.
 */
package com.vc.sdk;

public enum RecordServerType {
    RECORD_SERVER_TYPE_INVALID,
    YL_RECORD,
    THIRD_PARTY;
}

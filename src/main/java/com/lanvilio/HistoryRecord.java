/*
 * Pairs a row kind with its join record: rows of TYPE_RECORD carry data, while a row of
 * TYPE_CLEAR_BTN is built without any.
 */
package com.lanvilio;

import com.lanvilio.ylservice.model.JoinConferenceRecord;

class HistoryRecord {
    static final int TYPE_RECORD = 0;

    static final int TYPE_CLEAR_BTN = 1;

    int type = TYPE_RECORD;

    JoinConferenceRecord data;

    public HistoryRecord(int type) {
        this.type = type;
    }

    public HistoryRecord(int type, JoinConferenceRecord data) {
        this.type = type;
        this.data = data;
    }
}

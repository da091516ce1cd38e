package com.vc.sdk;

/**
 * New number of the call record with the given id, for RecordStorage.updateNumber.
 */
public final class CallRecordNumber {
    final long id;

    final String number;

    public CallRecordNumber(
            long id,
            String number) {
        this.id = id;
        this.number = number;
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "CallRecordNumber{" +
                "id=" + id +
                ",number=" + number +
                "}";
    }
}

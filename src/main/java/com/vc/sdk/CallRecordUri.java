package com.vc.sdk;

/**
 * New uri of a call record, for RecordStorage.udpateUri.
 */
public final class CallRecordUri {
}

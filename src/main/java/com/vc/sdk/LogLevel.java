package com.vc.sdk;

/**
 * Level of one log line, from the app to the log service and back to each LogWriter.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    STACK;
}

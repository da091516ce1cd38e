package com.vc.sdk;

/**
 * Receives every log line that LogService writes, with where and when it was written.
 */
public abstract class LogWriter {
    public abstract void printLog(String tag, LogLevel logLevel, String funcName, long lineNumber, long pid,
                                  long tid, long time, String strOutput, boolean bEncrypt);
}

package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native log service: writes the app's and the engine's log lines to files under one path and
 * hands each line to the registered LogWriter. It has static calls only.
 */
public abstract class LogService {
    public static void setFileWriterPath(String path, long maxFileSize, long tarFileSize, boolean enableEncrypt) {
        CppProxy.setFileWriterPath(path, maxFileSize, tarFileSize, enableEncrypt);
    }

    public static void registerLogWriter(LogWriter writer) {
        CppProxy.registerLogWriter(writer);
    }

    public static void printLog(LogLevel level, String tag, String msg, String funcName, long lineNumber, boolean bEncrypt) {
        CppProxy.printLog(level, tag, msg, funcName, lineNumber, bEncrypt);
    }

    /**
     * Packs the log files into one archive under path and returns its file, or empty on failure.
     */
    public static String tarAllLog(String path, int type, TarProcess process) {
        return CppProxy.tarAllLog(path, type, process);
    }

    public static void stopFileWriter() {
        CppProxy.stopFileWriter();
    }

    private static final class CppProxy extends LogService {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        public static native void setFileWriterPath(String path, long maxFileSize, long tarFileSize, boolean enableEncrypt);
        public static native void registerLogWriter(LogWriter writer);
        public static native void printLog(LogLevel level, String tag, String msg, String funcName, long lineNumber, boolean bEncrypt);
        public static native String tarAllLog(String path, int type, TarProcess process);
        public static native void stopFileWriter();
    }
}

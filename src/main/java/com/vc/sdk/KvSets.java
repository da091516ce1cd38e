/*
 * Wraps a native settings store. create returns a CppProxy around a nonzero native reference, and
 * each read, write and open forwards that reference to native code. open takes the directory path,
 * because create has no location argument. Reads take a default that comes back for an absent key.
 * Values can be read as ints or strings, but only strings can be written through this interface.
 * The native object is freed at most once.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Native key-value store that keeps the engine's settings in a directory. Values are strings or
 * 32-bit ints; a read of a missing key returns the given default.
 */
public abstract class KvSets {
    /**
     * This has no path argument, so the store's location is supplied afterwards through open.
     */
    public static KvSets create() {
        return CppProxy.create();
    }

    public abstract void open(String path);

    /**
     * For example, readI32("x", 5) returns 5 when nothing is stored under x.
     */
    public abstract int readI32(String key, int defaultValue);

    public abstract String readString(String key, String defaultValue);

    public abstract void writeString(String key, String value);

    private static final class CppProxy extends KvSets {
        private final long nativeRef;
        /**
         * This flag is set by the first destroy, so the explicit destroy and finalize together
         * free native memory only once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet returns the old flag and sets it atomically, so only the first caller sees
            // false and destroys.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void open(String path) {
            native_open(this.nativeRef, path);
        }

        private native void native_open(long nativeRef, String path);

        @Override
        public int readI32(String key, int defaultValue) {
            return native_readI32(this.nativeRef, key, defaultValue);
        }

        private native int native_readI32(long nativeRef, String key, int defaultValue);

        @Override
        public String readString(String key, String defaultValue) {
            return native_readString(this.nativeRef, key, defaultValue);
        }

        private native String native_readString(long nativeRef, String key, String defaultValue);

        @Override
        public void writeString(String key, String value) {
            native_writeString(this.nativeRef, key, value);
        }

        private native void native_writeString(long nativeRef, String key, String value);

        public static native KvSets create();
    }
}

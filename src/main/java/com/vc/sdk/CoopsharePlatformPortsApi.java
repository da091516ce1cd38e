package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds no state in Java. The static set and get forward straight to the native statics in
 * CppProxy, and the effect of force in get is decided there.
 */
public abstract class CoopsharePlatformPortsApi {
    /**
     * Set the instance to call for callbacks
     */
    public static void  set(CoopsharePlatformPorts instance) {
        CppProxy.set(instance);
    }

    /**
     * Get the instance to call for callbacks
     */
    public static CoopsharePlatformPorts  get(boolean force) {
        return CppProxy.get(force);
    }

    /**
     * Uses the same handle and one-time destroy pattern as other proxies. Its set and get are
     * static, so calling them needs no instance.
     */
    private static final class CppProxy extends CoopsharePlatformPortsApi
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle means there is no native object, so construction fails before any call
            // can use it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
          * Set the instance to call for callbacks
          */
        public static native void  set(CoopsharePlatformPorts instance);

        /**
          * Get the instance to call for callbacks
          */
        public static native CoopsharePlatformPorts  get(boolean force);
    }
}

/*
 * Stores and fetches a NotifyPorts through static set and get methods that call straight into
 * static native functions, so no instance is needed to use them.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NotifyPortsApi {
    public static void set(NotifyPorts p) {
        CppProxy.set(p);
    }

    public static NotifyPorts get() {
        return CppProxy.get();
    }

    /**
     * Declares only the handle, the destroy-once plumbing and the two native statics; it adds no
     * instance methods.
     */
    private static final class CppProxy extends NotifyPortsApi {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);

        public static native void set(NotifyPorts p);

        public static native NotifyPorts get();
    }
}

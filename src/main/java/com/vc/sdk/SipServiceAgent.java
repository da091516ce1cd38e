/*
 * Gives Java callers a native SIP service agent. sendService sends raw data to a host, an observer
 * can be set and read back, and releaseObject asks the native side to release its object. Every
 * call goes through CppProxy, which forwards it with the stored handle.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SipServiceAgent {

    public abstract boolean sendService(String host, String rawData);

    public abstract void setObserver(SipServiceObserver observer);

    public abstract SipServiceObserver getObserver();

    /**
     * Is a separate native call from the proxy's destroy: it does not set the destroyed flag, so
     * the proxy's own native handle is still freed later by destroy or finalize.
     */
    public abstract void releaseObject();

    private static final class CppProxy extends SipServiceAgent
    {
        private final long nativeRef;
        /**
         * Guards the native free so that it runs at most once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused, so every proxy refers to a native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet lets exactly one caller see false and run nativeDestroy.
            boolean _djinni_destroyed = this.destroyed.getAndSet(true);
            if (!_djinni_destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean sendService(String host, String rawData)
        {
            return native_sendService(this.nativeRef, host, rawData);
        }
        private native boolean native_sendService(long _nativeRef, String host, String rawData);

        @Override
        public void setObserver(SipServiceObserver observer)
        {
            // Passes the Java observer to the native side; getObserver then returns whatever the
            // native side hands back.
            native_setObserver(this.nativeRef, observer);
        }
        private native void native_setObserver(long _nativeRef, SipServiceObserver observer);

        @Override
        public SipServiceObserver getObserver()
        {
            return native_getObserver(this.nativeRef);
        }
        private native SipServiceObserver native_getObserver(long _nativeRef);

        @Override
        public void releaseObject()
        {
            native_releaseObject(this.nativeRef);
        }
        private native void native_releaseObject(long _nativeRef);
    }
}

/*
 * Gives Java callers a native SIP subscription. Callers add supported values, add, remove or clear
 * accepted values as raw strings, ask whether the subscription is active, end it with termination
 * and attach an observer. Every call goes through CppProxy to a native method keyed by the stored
 * handle, and the native object is released at most once, by explicit destroy or by finalize.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SipSubscribeAgent {

    public abstract void addSupport(String rawData);

    public abstract void addAccept(String rawData);

    public abstract void removeAccept(String rawData);

    /**
     * Takes a rawData argument like addAccept and removeAccept, and the proxy passes it on
     * unchanged.
     */
    public abstract void clearAccept(String rawData);

    /**
     * Asks the native side on each call, so the answer can change between calls.
     */
    public abstract boolean active();

    public abstract void termination();

    public abstract void setObserver(SipSubscriptionObserver observer);

    public abstract SipSubscriptionObserver getObserver();

    private static final class CppProxy extends SipSubscribeAgent
    {
        /**
         * Native handle that is fixed at construction and passed first to every native call.
         */
        private final long nativeRef;
        /**
         * Makes sure nativeDestroy runs at most once, even if destroy and finalize both reach it.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused at construction.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first caller sees false from getAndSet and frees the native object.
            boolean _djinni_destroyed = this.destroyed.getAndSet(true);
            if (!_djinni_destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native object during finalization if it was not destroyed before.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void addSupport(String rawData)
        {
            native_addSupport(this.nativeRef, rawData);
        }
        private native void native_addSupport(long _nativeRef, String rawData);

        @Override
        public void addAccept(String rawData)
        {
            native_addAccept(this.nativeRef, rawData);
        }
        private native void native_addAccept(long _nativeRef, String rawData);

        @Override
        public void removeAccept(String rawData)
        {
            native_removeAccept(this.nativeRef, rawData);
        }
        private native void native_removeAccept(long _nativeRef, String rawData);

        @Override
        public void clearAccept(String rawData)
        {
            native_clearAccept(this.nativeRef, rawData);
        }
        private native void native_clearAccept(long _nativeRef, String rawData);

        @Override
        public boolean active()
        {
            return native_active(this.nativeRef);
        }
        private native boolean native_active(long _nativeRef);

        @Override
        public void termination()
        {
            native_termination(this.nativeRef);
        }
        private native void native_termination(long _nativeRef);

        @Override
        public void setObserver(SipSubscriptionObserver observer)
        {
            native_setObserver(this.nativeRef, observer);
        }
        private native void native_setObserver(long _nativeRef, SipSubscriptionObserver observer);

        @Override
        public SipSubscriptionObserver getObserver()
        {
            return native_getObserver(this.nativeRef);
        }
        private native SipSubscriptionObserver native_getObserver(long _nativeRef);
    }
}

/*
 * Gives Java callers a SIP invite session whose work is done in native code. Each abstract method
 * is implemented by the nested CppProxy, which passes the stored native handle and the caller's
 * arguments to a matching native method and returns that method's result unchanged. Callers use it
 * to send invite, ring, update, info, refer, bye, cancel, answer and refuse, and to accept or
 * reject incoming refer, forward and replaces. An observer given to setObserver is handed to the
 * native side. The proxy's native object is released at most once, either by an explicit destroy
 * call or when the proxy is finalized.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SipInviteAgent {

    /**
     * The boolean result of this and of the other send, accept and reject methods comes straight
     * from native code, because the proxy adds no checks of its own.
     */
    public abstract boolean sendRing(String accessId, String rawData);

    public abstract boolean sendInvite(String accessId, String rawData);

    /**
     * Returns void, so unlike the other send methods a caller gets no success flag from the return
     * value.
     */
    public abstract void    sendForward(String rawData);

    public abstract boolean sendUpdate(String accessId, String rawData);

    public abstract boolean sendRefer1(String rawData);

    /**
     * Takes another SipInviteAgent instead of raw data, and the proxy passes it to native code as
     * a Java object reference rather than as a handle.
     */
    public abstract boolean sendRefer2(SipInviteAgent referAgent);

    public abstract boolean sendInfo(String accessId, String rawData);

    /**
     * The request being answered is passed in as a SipMessageReadonly, together with the status
     * code to reply with.
     */
    public abstract boolean sendInfoResponse(SipMessageReadonly request, SipCode code,
                                             String accessId, String rawData);

    public abstract boolean sendBye(String accessId);

    public abstract boolean answer(String accessId, String rawData);

    public abstract boolean cancel(String accessId);

    public abstract boolean refuse(SipCode code, String accessId, String rawData);

    public abstract boolean acceptRefer(SipInviteAgent inviteObjectProxy);

    public abstract boolean rejectRefer();

    public abstract boolean acceptForward();

    public abstract boolean rejectForward();

    public abstract boolean acceptReplaces();

    public abstract void setObserver(SipInviteObserver observer);

    public abstract String usedLocalHost();

    public abstract String targetUri();

    public abstract String replacesInfo();

    /**
     * Static, so it needs no session instance, and it delegates to the proxy's static native
     * method; that method must already be linked through the loaded native library, or the JVM
     * raises UnsatisfiedLinkError.
     */
    public static String dtmfcontentType()
    {
        return CppProxy.dtmfcontentType();
    }

    /**
     * Its constructor is private and no Java code here calls it, so instances come from the native
     * side through JNI.
     */
    private static final class CppProxy extends SipInviteAgent
    {
        /**
         * Opaque handle to the native object; it is fixed at construction and passed as the first
         * argument of every native call.
         */
        private final long nativeRef;
        /**
         * Ensures that nativeDestroy runs at most once, even if destroy is called explicitly, from
         * several threads, and again from finalize.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle at once, so every proxy that is constructed holds a non-zero
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet swaps in true and returns the old value in one atomic step, so only the
            // first caller sees false and frees the native object; every later caller sees true
            // and does nothing.
            boolean _djinni_destroyed = this.destroyed.getAndSet(true);
            if (!_djinni_destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native object when the garbage collector finalizes the proxy, if it was
            // not destroyed explicitly before.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean sendRing(String accessId, String rawData)
        {
            // Shows the pattern that every override below follows: forward the handle and the
            // arguments unchanged and return the native result.
            return native_sendRing(this.nativeRef, accessId, rawData);
        }
        private native boolean native_sendRing(long _nativeRef, String accessId, String rawData);

        @Override
        public boolean sendInvite(String accessId, String rawData)
        {
            return native_sendInvite(this.nativeRef, accessId, rawData);
        }
        private native boolean native_sendInvite(long _nativeRef, String accessId, String rawData);

        @Override
        public void sendForward(String rawData)
        {
            native_sendForward(this.nativeRef, rawData);
        }
        private native void native_sendForward(long _nativeRef, String rawData);

        @Override
        public boolean sendUpdate(String accessId, String rawData)
        {
            return native_sendUpdate(this.nativeRef, accessId, rawData);
        }
        private native boolean native_sendUpdate(long _nativeRef, String accessId, String rawData);

        @Override
        public boolean sendRefer1(String rawData)
        {
            return native_sendRefer1(this.nativeRef, rawData);
        }
        private native boolean native_sendRefer1(long _nativeRef, String rawData);

        @Override
        public boolean sendRefer2(SipInviteAgent referAgent)
        {
            return native_sendRefer2(this.nativeRef, referAgent);
        }
        private native boolean native_sendRefer2(long _nativeRef, SipInviteAgent referAgent);

        @Override
        public boolean sendInfo(String accessId, String rawData)
        {
            return native_sendInfo(this.nativeRef, accessId, rawData);
        }
        private native boolean native_sendInfo(long _nativeRef, String accessId, String rawData);

        @Override
        public boolean sendInfoResponse(SipMessageReadonly request, SipCode code, String accessId, String rawData)
        {
            return native_sendInfoResponse(this.nativeRef, request, code, accessId, rawData);
        }
        private native boolean native_sendInfoResponse(long _nativeRef, SipMessageReadonly request, SipCode code, String accessId, String rawData);

        @Override
        public boolean sendBye(String accessId)
        {
            return native_sendBye(this.nativeRef, accessId);
        }
        private native boolean native_sendBye(long _nativeRef, String accessId);

        @Override
        public boolean answer(String accessId, String rawData)
        {
            return native_answer(this.nativeRef, accessId, rawData);
        }
        private native boolean native_answer(long _nativeRef, String accessId, String rawData);

        @Override
        public boolean cancel(String accessId)
        {
            return native_cancel(this.nativeRef, accessId);
        }
        private native boolean native_cancel(long _nativeRef, String accessId);

        @Override
        public boolean refuse(SipCode code, String accessId, String rawData)
        {
            return native_refuse(this.nativeRef, code, accessId, rawData);
        }
        private native boolean native_refuse(long _nativeRef, SipCode code, String accessId, String rawData);

        @Override
        public boolean acceptRefer(SipInviteAgent inviteAgent)
        {
            return native_acceptRefer(this.nativeRef, inviteAgent);
        }
        private native boolean native_acceptRefer(long _nativeRef, SipInviteAgent inviteAgent);

        @Override
        public boolean rejectRefer()
        {
            return native_rejectRefer(this.nativeRef);
        }
        private native boolean native_rejectRefer(long _nativeRef);

        @Override
        public boolean acceptForward()
        {
            return native_acceptForward(this.nativeRef);
        }
        private native boolean native_acceptForward(long _nativeRef);

        @Override
        public boolean rejectForward()
        {
            return native_rejectForward(this.nativeRef);
        }
        private native boolean native_rejectForward(long _nativeRef);

        @Override
        public boolean acceptReplaces()
        {
            return native_acceptReplaces(this.nativeRef);
        }
        private native boolean native_acceptReplaces(long _nativeRef);

        @Override
        public void setObserver(SipInviteObserver observer)
        {
            // The proxy keeps no Java field for the observer; it only passes the observer on to
            // the native side.
            native_setObserver(this.nativeRef, observer);
        }
        private native void native_setObserver(long _nativeRef, SipInviteObserver observer);

        @Override
        public String usedLocalHost()
        {
            return native_usedLocalHost(this.nativeRef);
        }
        private native String native_usedLocalHost(long _nativeRef);

        @Override
        public String targetUri()
        {
            return native_targetUri(this.nativeRef);
        }
        private native String native_targetUri(long _nativeRef);

        @Override
        public String replacesInfo()
        {
            return native_replacesInfo(this.nativeRef);
        }
        private native String native_replacesInfo(long _nativeRef);

        /**
         * Is declared inside the proxy and reached from outside through
         * SipInviteAgent.dtmfcontentType.
         */
        public static native String dtmfcontentType();
    }
}

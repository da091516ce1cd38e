/*
 * Exposes a SIP client whose work happens in native code. createSipClient returns an object backed
 * by a native instance, and the nested proxy implements every abstract method by forwarding its
 * arguments, with the stored native handle first, to a matching private native method. Handlers
 * set here are handed to the native side, and the getters return whatever native code gives back.
 * The proxy frees its native object at most once, either through its destroy method or when the
 * garbage collector finalizes it.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Sip客户端接口 */
public abstract class SipClient {

    /** Create a sipclient via factory. */
    public static SipClient createSipClient() {
        // Delegates to a static native factory. As with any JNI method, the native library must
        // already be loaded, otherwise the call throws UnsatisfiedLinkError.
        return CppProxy.createSipClient();
    }

    public abstract void setAuthHandler(AuthHandler handler);

    public abstract AuthHandler getAuthHandler();

    public abstract void setConnectionHandler(ConnectionHandler handler);

    public abstract ConnectionHandler getConnectionHandler();

    public abstract boolean connect(ConnectionParam param);

    public abstract boolean reconnect();

    public abstract void disconnect();

    public abstract void setUserAgent(String userAgent);

    public abstract void setSiteName(String siteName);

    public abstract String domain();

    /**
     * Get the ip used in connection
     */
    public abstract String getUsedLocalIp();

    /**
     * Takes an ArrayList rather than a List because the native binding is declared with that
     * concrete type.
     */
    public abstract boolean setResolver(ArrayList<String> resolvers);

    /**
     * Set the site region selected by user
     */
    public abstract boolean setRegion(String region);

    public abstract void setClientInfo(String clientType);

    public abstract void setLanguageInfo(String languageInfo);

    public abstract boolean addTransport(Address localAddr, TransportType type);

    public abstract void removeTransport(Address localAddr, TransportType type);

    public abstract void transportShutdown();

    public abstract void setClientHandler(SipClientHandler handler);

    public abstract SipClientHandler getClientHandler();

    /**
     * Handlers are registered per via string. removeConversationHandler takes only that string, so
     * removal goes by key rather than by handler object.
     */
    public abstract void registerConversationHandler(String via, SipClientHandler handler);

    public abstract void removeConversationHandler(String via);

    /**
     * There are two factories: this one takes only the target, while createInviteAgent2 also takes
     * the sender and via. releaseInviteAgent accepts an agent of this type back.
     */
    public abstract SipInviteAgent createInviteAgent1(String to);

    public abstract SipInviteAgent createInviteAgent2(String from, String to, String via);

    public abstract void releaseInviteAgent(SipInviteAgent agent);

    public abstract SipServiceAgent createServiceAgent(String to, String via);

    /** Advance time */
    public abstract boolean processOnce(int maxwait);

    /**
     * Get site uri
     * @return String
     */
    public abstract String siteUri();

    public abstract void setSupportSvc(boolean supportSvc);

    /** Release resource */
    public abstract void releaseObject();


    /**
     * Owns one native object through nativeRef. It keeps no Java state beyond that handle and the
     * destroyed flag, so all client behaviour lives on the native side.
     */
    private static final class CppProxy extends SipClient
    {
        /**
         * Opaque handle to the native instance, fixed at construction and passed as the first
         * argument of every native call.
         */
        private final long nativeRef;
        /**
         * Guards the release of the native object. It starts false and is flipped once,
         * atomically, so concurrent or repeated destroy calls cannot free the object twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero means no native object, so rejecting it here guarantees that every later native
            // call receives a nonzero handle. The constructor is private, so Java code outside
            // this class cannot create a proxy.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous value. The first caller sees false and frees the
            // native object; every later caller sees true and does nothing. For example, an
            // explicit destroy followed by finalization calls nativeDestroy exactly once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Fallback release for when the object is garbage collected without an explicit
            // destroy; the flag makes this a no-op if destroy already ran.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setAuthHandler(AuthHandler handler)
        {
            // Like every method below, this forwards this.nativeRef and does no checks in Java, so
            // a null handler or argument is passed to native code as is.
            native_setAuthHandler(this.nativeRef, handler);
        }
        private native void native_setAuthHandler(long _nativeRef, AuthHandler handler);

        @Override
        public AuthHandler getAuthHandler()
        {
            return native_getAuthHandler(this.nativeRef);
        }
        private native AuthHandler native_getAuthHandler(long _nativeRef);

        @Override
        public void setConnectionHandler(ConnectionHandler handler)
        {
            native_setConnectionHandler(this.nativeRef, handler);
        }
        private native void native_setConnectionHandler(long _nativeRef, ConnectionHandler handler);

        @Override
        public ConnectionHandler getConnectionHandler()
        {
            return native_getConnectionHandler(this.nativeRef);
        }
        private native ConnectionHandler native_getConnectionHandler(long _nativeRef);

        @Override
        public boolean connect(ConnectionParam param)
        {
            // The boolean result comes straight from native code; this layer adds no retry or
            // error translation.
            return native_connect(this.nativeRef, param);
        }
        private native boolean native_connect(long _nativeRef, ConnectionParam param);

        @Override
        public boolean reconnect()
        {
            return native_reconnect(this.nativeRef);
        }
        private native boolean native_reconnect(long _nativeRef);

        @Override
        public void disconnect()
        {
            native_disconnect(this.nativeRef);
        }
        private native void native_disconnect(long _nativeRef);

        @Override
        public void setUserAgent(String userAgent)
        {
            native_setUserAgent(this.nativeRef, userAgent);
        }
        private native void native_setUserAgent(long _nativeRef, String userAgent);

        @Override
        public void setSiteName(String siteName)
        {
            native_setSiteName(this.nativeRef, siteName);
        }
        private native void native_setSiteName(long _nativeRef, String siteName);

        @Override
        public String domain()
        {
            return native_domain(this.nativeRef);
        }
        private native String native_domain(long _nativeRef);

        @Override
        public String getUsedLocalIp()
        {
            return native_getUsedLocalIp(this.nativeRef);
        }
        private native String native_getUsedLocalIp(long _nativeRef);

        @Override
        public boolean setResolver(ArrayList<String> resolvers)
        {
            return native_setResolver(this.nativeRef, resolvers);
        }
        private native boolean native_setResolver(long _nativeRef, ArrayList<String> resolvers);

        @Override
        public boolean setRegion(String region)
        {
            return native_setRegion(this.nativeRef, region);
        }
        private native boolean native_setRegion(long _nativeRef, String region);

        @Override
        public void setClientInfo(String clientType)
        {
            native_setClientInfo(this.nativeRef, clientType);
        }
        private native void native_setClientInfo(long _nativeRef, String clientType);

        @Override
        public void setLanguageInfo(String languageInfo)
        {
            native_setLanguageInfo(this.nativeRef, languageInfo);
        }
        private native void native_setLanguageInfo(long _nativeRef, String languageInfo);

        @Override
        public boolean addTransport(Address localAddr, TransportType type)
        {
            return native_addTransport(this.nativeRef, localAddr, type);
        }
        private native boolean native_addTransport(long _nativeRef, Address localAddr, TransportType type);

        @Override
        public void removeTransport(Address localAddr, TransportType type)
        {
            native_removeTransport(this.nativeRef, localAddr, type);
        }
        private native void native_removeTransport(long _nativeRef, Address localAddr, TransportType type);

        @Override
        public void transportShutdown()
        {
            native_transportShutdown(this.nativeRef);
        }
        private native void native_transportShutdown(long _nativeRef);

        @Override
        public void setClientHandler(SipClientHandler handler)
        {
            native_setClientHandler(this.nativeRef, handler);
        }
        private native void native_setClientHandler(long _nativeRef, SipClientHandler handler);

        @Override
        public SipClientHandler getClientHandler()
        {
            return native_getClientHandler(this.nativeRef);
        }
        private native SipClientHandler native_getClientHandler(long _nativeRef);

        @Override
        public void registerConversationHandler(String via, SipClientHandler handler)
        {
            native_registerConversationHandler(this.nativeRef, via, handler);
        }
        private native void native_registerConversationHandler(long _nativeRef, String via, SipClientHandler handler);

        @Override
        public void removeConversationHandler(String via)
        {
            native_removeConversationHandler(this.nativeRef, via);
        }
        private native void native_removeConversationHandler(long _nativeRef, String via);

        @Override
        public SipInviteAgent createInviteAgent1(String to)
        {
            return native_createInviteAgent1(this.nativeRef, to);
        }
        private native SipInviteAgent native_createInviteAgent1(long _nativeRef, String to);

        @Override
        public SipInviteAgent createInviteAgent2(String from, String to, String via)
        {
            return native_createInviteAgent2(this.nativeRef, from, to, via);
        }
        private native SipInviteAgent native_createInviteAgent2(long _nativeRef, String from, String to, String via);

        @Override
        public void releaseInviteAgent(SipInviteAgent agent)
        {
            native_releaseInviteAgent(this.nativeRef, agent);
        }
        private native void native_releaseInviteAgent(long _nativeRef, SipInviteAgent agent);

        @Override
        public SipServiceAgent createServiceAgent(String to, String via)
        {
            return native_createServiceAgent(this.nativeRef, to, via);
        }
        private native SipServiceAgent native_createServiceAgent(long _nativeRef, String to, String via);

        @Override
        public boolean processOnce(int maxwait)
        {
            // maxwait is passed through unchanged; its unit and the meaning of the returned
            // boolean are defined on the native side.
            return native_processOnce(this.nativeRef, maxwait);
        }
        private native boolean native_processOnce(long _nativeRef, int maxwait);

        @Override
        public String siteUri()
        {
            return native_siteUri(this.nativeRef);
        }
        private native String native_siteUri(long _nativeRef);

        @Override
        public void setSupportSvc(boolean supportSvc)
        {
            native_setSupportSvc(this.nativeRef, supportSvc);
        }
        private native void native_setSupportSvc(long _nativeRef, boolean supportSvc);

        @Override
        public void releaseObject()
        {
            // Calls a separate native release and leaves the destroyed flag alone. The two release
            // paths are therefore independent, and nativeDestroy still runs once through
            // _djinni_private_destroy or finalization.
            native_releaseObject(this.nativeRef);
        }
        private native void native_releaseObject(long _nativeRef);

        /**
         * Static native factory behind createSipClient. It receives no handle because no instance
         * exists yet when it is called.
         */
        public static native SipClient createSipClient();
    }
}

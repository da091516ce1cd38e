/*
 * Provides a read-only view of a SIP message held in native code. Every accessor on the nested
 * CppProxy forwards to a native method with the stored handle and returns what that method yields,
 * so nothing is cached on the Java side and each call crosses JNI again. The accessors give raw
 * text (headers, body, the whole message) and parsed fields (method, status code, reasons,
 * response sequence and method, contact, expiry, from and to, user agent, replaces). Headers can
 * be looked up by name, by HeadLine or by a type string. The proxy follows the same rule as the
 * other native proxies: a non-zero handle that is released at most once.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 只读的SIP消息
 * 
 */
public abstract class SipMessageReadonly {

    /**
     * Looks a header up by its name and returns it as text, whereas header takes a HeadLine and
     * returns bytes, and findStrHeader takes a type string.
     */
    public abstract String rawHeader(String name);

    /**
     * Returns the header as a byte array rather than a String, which leaves the decoding to the
     * caller.
     */
    public abstract byte[] header(HeadLine line);

    public abstract String headers();

    public abstract String content();

    public abstract String contentType();

    public abstract String rawData();

    public abstract SipMethod method();

    public abstract SipCode statusCode();

    public abstract String reason();

    /**
     * Returns plain strings, while reasonInfos returns structured SipReasonInfo entries that each
     * hold a code, a scheme and a text.
     */
    public abstract ArrayList<String> reasons();

    public abstract ArrayList<SipReasonInfo> reasonInfos();

    public abstract boolean isRequest();

    public abstract boolean isResponse();

    public abstract int responseSeq();

    public abstract SipMethod responseMethod();

    public abstract String contact();

    public abstract String findStrHeader(String type);

    public abstract int expires();

    public abstract FromToInfo from();

    public abstract FromToInfo to();

    public abstract String userAgent();

    public abstract String replaces();

    /**
     * Its constructor is private and no Java code here calls it, so proxies are created from the
     * native side.
     */
    private static final class CppProxy extends SipMessageReadonly
    {
        /**
         * Native handle that is fixed at construction and passed to every native accessor.
         */
        private final long nativeRef;
        /**
         * Flag that makes sure nativeDestroy runs at most once across explicit destroy calls and
         * finalize.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refuses a zero handle, so no proxy exists without a native object behind it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // Only the first caller gets false back from getAndSet and frees the native object;
            // every later or concurrent call sees true and skips the free.
            boolean _djinni_destroyed = this.destroyed.getAndSet(true);
            if (!_djinni_destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Frees the native object during garbage collection if nobody destroyed it explicitly.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public String rawHeader(String name)
        {
            // Each accessor call crosses into native code again, so a caller that reads the same
            // field many times may keep the result in a local variable.
            return native_rawHeader(this.nativeRef, name);
        }
        private native String native_rawHeader(long _nativeRef, String name);

        @Override
        public byte[] header(HeadLine line)
        {
            return native_header(this.nativeRef, line);
        }
        private native byte[] native_header(long _nativeRef, HeadLine line);

        @Override
        public String headers()
        {
            return native_headers(this.nativeRef);
        }
        private native String native_headers(long _nativeRef);

        @Override
        public String content()
        {
            return native_content(this.nativeRef);
        }
        private native String native_content(long _nativeRef);

        @Override
        public String contentType()
        {
            return native_contentType(this.nativeRef);
        }
        private native String native_contentType(long _nativeRef);

        @Override
        public String rawData()
        {
            return native_rawData(this.nativeRef);
        }
        private native String native_rawData(long _nativeRef);

        @Override
        public SipMethod method()
        {
            return native_method(this.nativeRef);
        }
        private native SipMethod native_method(long _nativeRef);

        @Override
        public SipCode statusCode()
        {
            return native_statusCode(this.nativeRef);
        }
        private native SipCode native_statusCode(long _nativeRef);

        @Override
        public String reason()
        {
            return native_reason(this.nativeRef);
        }
        private native String native_reason(long _nativeRef);

        @Override
        public ArrayList<String> reasons()
        {
            return native_reasons(this.nativeRef);
        }
        private native ArrayList<String> native_reasons(long _nativeRef);

        @Override
        public ArrayList<SipReasonInfo> reasonInfos()
        {
            return native_reasonInfos(this.nativeRef);
        }
        private native ArrayList<SipReasonInfo> native_reasonInfos(long _nativeRef);

        @Override
        public boolean isRequest()
        {
            return native_isRequest(this.nativeRef);
        }
        private native boolean native_isRequest(long _nativeRef);

        @Override
        public boolean isResponse()
        {
            return native_isResponse(this.nativeRef);
        }
        private native boolean native_isResponse(long _nativeRef);

        @Override
        public int responseSeq()
        {
            return native_responseSeq(this.nativeRef);
        }
        private native int native_responseSeq(long _nativeRef);

        @Override
        public SipMethod responseMethod()
        {
            return native_responseMethod(this.nativeRef);
        }
        private native SipMethod native_responseMethod(long _nativeRef);

        @Override
        public String contact()
        {
            return native_contact(this.nativeRef);
        }
        private native String native_contact(long _nativeRef);

        @Override
        public String findStrHeader(String type)
        {
            return native_findStrHeader(this.nativeRef, type);
        }
        private native String native_findStrHeader(long _nativeRef, String type);

        @Override
        public int expires()
        {
            return native_expires(this.nativeRef);
        }
        private native int native_expires(long _nativeRef);

        @Override
        public FromToInfo from()
        {
            return native_from(this.nativeRef);
        }
        private native FromToInfo native_from(long _nativeRef);

        @Override
        public FromToInfo to()
        {
            return native_to(this.nativeRef);
        }
        private native FromToInfo native_to(long _nativeRef);

        @Override
        public String userAgent()
        {
            return native_userAgent(this.nativeRef);
        }
        private native String native_userAgent(long _nativeRef);

        @Override
        public String replaces()
        {
            return native_replaces(this.nativeRef);
        }
        private native String native_replaces(long _nativeRef);
    }
}

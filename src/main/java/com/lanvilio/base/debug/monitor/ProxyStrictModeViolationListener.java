/*
 * Turns a reflective call on a StrictMode violation listener interface into a plain string
 * callback. Each argument of an onViolation call is converted with toString, the results are
 * concatenated with no separator, and the string is handed to the wrapped
 * StrictModeViolationListener. It serves as the handler behind a dynamic proxy, so it also answers
 * the basic Object methods for the proxy itself.
 */
package com.lanvilio.base.debug.monitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Forwards StrictMode violation callbacks to a {@link StrictModeViolationListener}.
 */
public class ProxyStrictModeViolationListener implements InvocationHandler {
    /**
     * May be null, in which case violations are still formatted but dropped.
     */
    private StrictModeViolationListener mListener;

    public ProxyStrictModeViolationListener(StrictModeViolationListener listener) {
        mListener = listener;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] objects) {
        // Only onViolation calls are forwarded; Object methods get identity answers and any other method is ignored.
        if (method.getName().equals("onViolation")) {
            StringBuilder stringBuilder = new StringBuilder();
            // Arguments are joined back to back, so two arguments "a" and "b" arrive as "ab".
            for (Object object : objects) {
                stringBuilder.append(object.toString());
            }
            if (mListener != null) {
                mListener.onViolation(stringBuilder.toString());
            }
        } else if (method.getName().equals("toString") && method.getParameterTypes().length == 0) {
            return o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
        } else if (method.getName().equals("hashCode") && method.getParameterTypes().length == 0) {
            return System.identityHashCode(o);
        } else if (method.getName().equals("equals") && method.getParameterTypes().length == 1) {
            return o == objects[0];
        }
        // For onViolation, a void method, the proxy discards whatever is returned here.
        return o;
    }
}

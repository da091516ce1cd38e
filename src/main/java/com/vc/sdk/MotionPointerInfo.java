/*
 * Mirrors one pointer's position, pressure, tool type and id as native state behind paired getters
 * and setters; a private CppProxy implements each pair by forwarding its stored handle to native
 * functions. Java offers no factory or public constructor here, so instances come from
 * native-returning calls such as MotionEvent.getPointerInfo. The handle is released at most once,
 * by _djinni_private_destroy or by finalization.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MotionPointerInfo {
    public abstract float getX();

    public abstract void setX(float p);

    public abstract float getY();

    public abstract void setY(float p);

    public abstract float getPressure();

    public abstract void setPressure(float p);

    public abstract int getToolType();

    public abstract void setToolType(int p);

    public abstract int getPointerId();

    public abstract void setPointerId(int p);

    /**
     * Holds only the native handle and a destroy-once flag; setters write through the handle
     * rather than to Java fields.
     */
    private static final class CppProxy extends MotionPointerInfo {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Zero is rejected, so no proxy ever carries an empty handle into the native_ calls.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // The atomic getAndSet lets only the first of an explicit destroy and finalize reach
            // nativeDestroy.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * Each accessor below forwards nativeRef, plus the new value for setters, to the
         * same-named native_ method and returns its result unchanged.
         */
        @Override
        public float getX() {
            return native_getX(this.nativeRef);
        }

        private native float native_getX(long nativeRef);

        @Override
        public void setX(float p) {
            native_setX(this.nativeRef, p);
        }

        private native void native_setX(long nativeRef, float p);

        @Override
        public float getY() {
            return native_getY(this.nativeRef);
        }

        private native float native_getY(long nativeRef);

        @Override
        public void setY(float p) {
            native_setY(this.nativeRef, p);
        }

        private native void native_setY(long nativeRef, float p);

        @Override
        public float getPressure() {
            return native_getPressure(this.nativeRef);
        }

        private native float native_getPressure(long nativeRef);

        @Override
        public void setPressure(float p) {
            native_setPressure(this.nativeRef, p);
        }

        private native void native_setPressure(long nativeRef, float p);

        @Override
        public int getToolType() {
            return native_getToolType(this.nativeRef);
        }

        private native int native_getToolType(long nativeRef);

        @Override
        public void setToolType(int p) {
            native_setToolType(this.nativeRef, p);
        }

        private native void native_setToolType(long nativeRef, int p);

        @Override
        public int getPointerId() {
            return native_getPointerId(this.nativeRef);
        }

        private native int native_getPointerId(long nativeRef);

        @Override
        public void setPointerId(int p) {
            native_setPointerId(this.nativeRef, p);
        }

        private native void native_setPointerId(long nativeRef, int p);
    }
}

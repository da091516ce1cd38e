/*
 * Gives Java a view of a pointer event whose state lives in native memory. The type holds shared
 * action, tool-type and pointer-index constants, an abstract accessor set, and one private
 * CppProxy subclass. CppProxy answers each call by passing its stored native handle and the
 * arguments to a matching native function. Objects come from the static create, which defers to a
 * native factory, or from native-returning methods such as stripPointer. The proxy frees its
 * handle at most once, either through _djinni_private_destroy or when the collector finalizes it.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MotionEvent {
    /**
     * Tool-type codes span 0 to 4 (UNKNOWN 0, FINGER 1, STYLUS 2, MOUSE 3, ERASER 4) but are
     * declared out of numeric order, so pick any new value by reading the numbers, not the
     * position.
     */
    public static final int TOOL_TYPE_MOUSE = 3;

    public static final int TOOL_TYPE_ERASER = 4;

    public static final int TOOL_TYPE_UNKNOWN = 0;

    public static final int ACTION_POINTER_DOWN = 5;

    /**
     * 65280 is 0xFF00, the second byte; with ACTION_POINTER_INDEX_SHIFT it splits a packed action
     * value. For example, for 261 (0x0105), 261 & ACTION_MASK gives 5, ACTION_POINTER_DOWN, and
     * (261 & 65280) >> 8 gives 1.
     */
    public static final int ACTION_POINTER_INDEX_MASK = 65280;

    public static final int TOOL_TYPE_STYLUS = 2;

    /**
     * Action codes run 0 to 6, all below 256, so each fits in the low byte that ACTION_MASK keeps.
     */
    public static final int ACTION_DOWN = 0;

    public static final int ACTION_OUTSIDE = 4;

    public static final int ACTION_MASK = 255;

    public static final int ACTION_POINTER_INDEX_SHIFT = 8;

    public static final int ACTION_CANCEL = 3;

    public static final int TOOL_TYPE_FINGER = 1;

    public static final int ACTION_UP = 1;

    public static final int ACTION_POINTER_UP = 6;

    public static final int ACTION_MOVE = 2;

    /**
     * Passes s and x unchanged to the native factory and returns whatever MotionEvent it produces;
     * no Java-side check runs first.
     */
    public static MotionEvent create(int s, long x) {
        return CppProxy.create(s, x);
    }

    public abstract int action();

    public abstract float x(long p);

    public abstract float y(long p);

    public abstract float pressure(long p);

    public abstract int toolType(long p);

    public abstract int pointerId(long p);

    public abstract long timestamp();

    /**
     * The result is itself a native-backed object with its own handle and destroy path.
     */
    public abstract MotionPointerInfo getPointerInfo(long p);

    public abstract boolean removePointerInfo(long p);

    public abstract long getPointerIndex(int p);

    public abstract long pointerCount();

    public abstract void setActionIndex(int p);

    public abstract int getActionIndex();

    public abstract void setButtons(int p);

    public abstract void unsetButtons(int p);

    public abstract int getButtons();

    public abstract void setModifiers(int p);

    public abstract int getModifiers();

    public abstract void printInfo();

    public abstract MotionEvent stripPointer(int p);

    public abstract void setAction(int p);

    /**
     * Sole implementation of the abstract API here; it keeps only a native handle and a destroyed
     * flag, and each override forwards to a native_ method.
     */
    private static final class CppProxy extends MotionEvent {
        /**
         * Set once in the constructor and never zero afterwards; it is the first argument of every
         * native call this proxy makes.
         */
        private final long nativeRef;

        /**
         * Guards nativeDestroy so the handle is freed once, even if explicit destruction and
         * finalization both happen, possibly on different threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is refused with a RuntimeException before it is stored, so the methods
            // below never pass 0 to native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet swaps in true and returns the old value atomically. The first caller sees
            // false and frees the handle; any later caller, such as the finalizer after an
            // explicit destroy, sees true and does nothing.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // Releases the native side when the object is collected without an explicit destroy;
            // after one, the flag makes this a no-op before super.finalize runs.
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Static, since no instance handle exists before an event is made.
         */
        public static native MotionEvent create(int s, long x);

        private native void nativeDestroy(long nativeRef);

        /**
         * From here on, each override passes nativeRef plus its arguments unchanged to the native_
         * method of the same name and returns that result as is, with no validation or caching.
         */
        @Override
        public int action() {
            return native_action(this.nativeRef);
        }

        private native int native_action(long nativeRef);

        @Override
        public float x(long p) {
            return native_x(this.nativeRef, p);
        }

        private native float native_x(long nativeRef, long p);

        @Override
        public float y(long p) {
            return native_y(this.nativeRef, p);
        }

        private native float native_y(long nativeRef, long p);

        @Override
        public float pressure(long p) {
            return native_pressure(this.nativeRef, p);
        }

        private native float native_pressure(long nativeRef, long p);

        @Override
        public int toolType(long p) {
            return native_toolType(this.nativeRef, p);
        }

        private native int native_toolType(long nativeRef, long p);

        @Override
        public int pointerId(long p) {
            return native_pointerId(this.nativeRef, p);
        }

        private native int native_pointerId(long nativeRef, long p);

        @Override
        public long timestamp() {
            return native_timestamp(this.nativeRef);
        }

        private native long native_timestamp(long nativeRef);

        @Override
        public MotionPointerInfo getPointerInfo(long p) {
            return native_getPointerInfo(this.nativeRef, p);
        }

        private native MotionPointerInfo native_getPointerInfo(long nativeRef, long p);

        @Override
        public boolean removePointerInfo(long p) {
            return native_removePointerInfo(this.nativeRef, p);
        }

        private native boolean native_removePointerInfo(long nativeRef, long p);

        @Override
        public long getPointerIndex(int p) {
            return native_getPointerIndex(this.nativeRef, p);
        }

        private native long native_getPointerIndex(long nativeRef, int p);

        @Override
        public long pointerCount() {
            return native_pointerCount(this.nativeRef);
        }

        private native long native_pointerCount(long nativeRef);

        @Override
        public void setActionIndex(int p) {
            native_setActionIndex(this.nativeRef, p);
        }

        private native void native_setActionIndex(long nativeRef, int p);

        @Override
        public int getActionIndex() {
            return native_getActionIndex(this.nativeRef);
        }

        private native int native_getActionIndex(long nativeRef);

        @Override
        public void setButtons(int p) {
            native_setButtons(this.nativeRef, p);
        }

        private native void native_setButtons(long nativeRef, int p);

        @Override
        public void unsetButtons(int p) {
            native_unsetButtons(this.nativeRef, p);
        }

        private native void native_unsetButtons(long nativeRef, int p);

        @Override
        public int getButtons() {
            return native_getButtons(this.nativeRef);
        }

        private native int native_getButtons(long nativeRef);

        @Override
        public void setModifiers(int p) {
            native_setModifiers(this.nativeRef, p);
        }

        private native void native_setModifiers(long nativeRef, int p);

        @Override
        public int getModifiers() {
            return native_getModifiers(this.nativeRef);
        }

        private native int native_getModifiers(long nativeRef);

        @Override
        public void printInfo() {
            native_printInfo(this.nativeRef);
        }

        private native void native_printInfo(long nativeRef);

        @Override
        public MotionEvent stripPointer(int p) {
            return native_stripPointer(this.nativeRef, p);
        }

        private native MotionEvent native_stripPointer(long nativeRef, int p);

        @Override
        public void setAction(int p) {
            native_setAction(this.nativeRef, p);
        }

        private native void native_setAction(long nativeRef, int p);
    }
}

/*
 * Exposes a room as an abstract Java API whose concrete form, the nested CppProxy, forwards each
 * call to native code along with a long handle. createRoomController asks the native side for a
 * controller. From that controller come observer registration, leave and close, and the
 * description, state, member, view, RTMP and record components. Each proxy owns its handle until
 * _djinni_private_destroy or finalization releases it, once only, behind an atomic flag.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RoomController {

    /**
     * Delegates to CppProxy's static native method, so native code produces the returned object;
     * no Java constructor call happens here.
     */
    public static RoomController createRoomController() {
        return CppProxy.createRoomController();
    }

    public abstract void addObserver(RoomObserver observer);

    public abstract void removeObserver(RoomObserver observer);

    public abstract boolean available();

    /**
     * Returns the native int result unchanged; nothing in this class interprets its values.
     */
    public abstract int leave(String why);

    public abstract int close();

    /**
     * Each component getter calls native code every time; no component is cached in this class.
     */
    public abstract RoomDescriptionComponent getDescriptionComponent();

    public abstract RoomStateComponent getStateComponent();

    public abstract RoomMemberManager getMemberManager();

    public abstract RoomViewComponent getViewComponent();

    public abstract RoomRtmpComponent getRtmpComponent();

    public abstract RoomRecordComponent getRecordComponent();

    private static final class CppProxy extends RoomController {
        /**
         * Non-zero native handle, passed as the first argument to each instance native method.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public static native RoomController createRoomController();

        /**
         * getAndSet returns the old flag atomically, so only the first caller sees false and calls
         * nativeDestroy; later calls and a later finalize do nothing. The handle field is not
         * cleared, so the proxy must not be used after this.
         */
        public void _djinni_private_destroy() {
            boolean _original_value = destroyed.getAndSet(true);
            if (!_original_value) nativeDestroy(nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();

            super.finalize();
        }

        @Override
        public void addObserver(RoomObserver observer) {
            native_addObserver(this.nativeRef, observer);
        }

        @Override
        public void removeObserver(RoomObserver observer) {
            native_removeObserver(this.nativeRef, observer);
        }

        @Override
        public boolean available() {
            return native_available(this.nativeRef);
        }

        @Override
        public int leave(String why) {
            return native_leave(this.nativeRef, why);
        }

        @Override
        public int close() {
            return native_close(this.nativeRef);
        }

        @Override
        public RoomDescriptionComponent getDescriptionComponent() {
            return native_getDescriptionComponent(this.nativeRef);
        }

        @Override
        public RoomStateComponent getStateComponent() {
            return native_getStateComponent(this.nativeRef);
        }

        @Override
        public RoomMemberManager getMemberManager() {
            return native_getMemberManager(this.nativeRef);
        }

        @Override
        public RoomViewComponent getViewComponent() {
            return native_getViewComponent(this.nativeRef);
        }

        @Override
        public RoomRtmpComponent getRtmpComponent() {
            return native_getRtmpComponent(this.nativeRef);
        }

        @Override
        public RoomRecordComponent getRecordComponent() {
            return native_getRecordComponent(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);
        private native void native_addObserver(long _nativeRef, RoomObserver observer);
        private native void native_removeObserver(long _nativeRef, RoomObserver observer);
        private native boolean native_available(long _nativeRef);
        private native int native_leave(long _nativeRef, String why);
        private native int native_close(long _nativeRef);
        private native RoomDescriptionComponent native_getDescriptionComponent(long _nativeRef);
        private native RoomStateComponent native_getStateComponent(long _nativeRef);
        private native RoomMemberManager native_getMemberManager(long _nativeRef);
        private native RoomViewComponent native_getViewComponent(long _nativeRef);
        private native RoomRtmpComponent native_getRtmpComponent(long _nativeRef);
        private native RoomRecordComponent native_getRecordComponent(long _nativeRef);
    }
}

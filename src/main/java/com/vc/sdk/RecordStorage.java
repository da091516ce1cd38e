/*
 * Defines a store of CallRecordInfos with connect, versioning, insert, update, delete, query and
 * count operations, all backed by native code. The static createAgent returns an instance from a
 * native factory. Its private CppProxy answers each call by passing its native handle and the
 * arguments unchanged to a same-named native function. Results come back as booleans, ints, a long
 * from insertRecord, and an ArrayList from queryRecord. releaseObject is an ordinary native call,
 * while the handle itself is freed at most once by _djinni_private_destroy or by finalization.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RecordStorage {
    public abstract boolean connect(String p);

    public abstract int getDataVersion();

    public abstract boolean setDataVersion(int p);

    public abstract long insertRecord(CallRecordInfos p);

    public abstract boolean clearRecord();

    public abstract boolean deleteRecord(long p);

    public abstract boolean deleteRecords(ArrayList<Long> p);

    public abstract ArrayList<CallRecordInfos> queryRecord(String p, int p_);

    public abstract boolean updateRecord(CallRecordInfos p);

    public abstract boolean updateNumber(ArrayList<CallRecordNumber> p);

    public abstract boolean udpateUri(ArrayList<CallRecordUri> p);

    public abstract boolean updateDisplayName(String p, String p_);

    public abstract int getRecordCount();

    public abstract void releaseObject();

    /**
     * Returns whatever RecordStorage the native factory supplies; nothing is cached in Java
     * between calls.
     */
    public static RecordStorage createAgent() {
        return CppProxy.createAgent();
    }

    /**
     * Keeps a native handle plus a destroy-once flag and no other Java state.
     */
    private static final class CppProxy extends RecordStorage {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is refused, so native_ calls never receive 0 as nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet flips the flag atomically, so of an explicit destroy and a later finalize,
            // only the first reaches nativeDestroy.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // Frees the handle on collection if nothing destroyed it explicitly; otherwise the
            // flag turns this into a no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * Like each override here, this forwards nativeRef and p unchanged and returns the native
         * result as is.
         */
        @Override
        public boolean connect(String p) {
            return native_connect(this.nativeRef, p);
        }

        private native boolean native_connect(long nativeRef, String p);

        @Override
        public int getDataVersion() {
            return native_getDataVersion(this.nativeRef);
        }

        private native int native_getDataVersion(long nativeRef);

        @Override
        public boolean setDataVersion(int p) {
            return native_setDataVersion(this.nativeRef, p);
        }

        private native boolean native_setDataVersion(long nativeRef, int p);

        @Override
        public long insertRecord(CallRecordInfos p) {
            return native_insertRecord(this.nativeRef, p);
        }

        private native long native_insertRecord(long nativeRef, CallRecordInfos p);

        @Override
        public boolean clearRecord() {
            return native_clearRecord(this.nativeRef);
        }

        private native boolean native_clearRecord(long nativeRef);

        @Override
        public boolean deleteRecord(long p) {
            return native_deleteRecord(this.nativeRef, p);
        }

        private native boolean native_deleteRecord(long nativeRef, long p);

        /**
         * The whole ArrayList<Long> goes to native code in one call; Java does not split it into
         * deleteRecord calls.
         */
        @Override
        public boolean deleteRecords(ArrayList<Long> p) {
            return native_deleteRecords(this.nativeRef, p);
        }

        private native boolean native_deleteRecords(long nativeRef, ArrayList<Long> p);

        /**
         * Both p and p_ pass through uninterpreted; native code decides how they select records
         * and what the returned list holds.
         */
        @Override
        public ArrayList<CallRecordInfos> queryRecord(String p, int p_) {
            return native_queryRecord(this.nativeRef, p, p_);
        }

        private native ArrayList<CallRecordInfos> native_queryRecord(long nativeRef, String p, int p_);

        @Override
        public boolean updateRecord(CallRecordInfos p) {
            return native_updateRecord(this.nativeRef, p);
        }

        private native boolean native_updateRecord(long nativeRef, CallRecordInfos p);

        @Override
        public boolean updateNumber(ArrayList<CallRecordNumber> p) {
            return native_updateNumber(this.nativeRef, p);
        }

        private native boolean native_updateNumber(long nativeRef, ArrayList<CallRecordNumber> p);

        @Override
        public boolean udpateUri(ArrayList<CallRecordUri> p) {
            return native_udpateUri(this.nativeRef, p);
        }

        private native boolean native_udpateUri(long nativeRef, ArrayList<CallRecordUri> p);

        @Override
        public boolean updateDisplayName(String p, String p_) {
            return native_updateDisplayName(this.nativeRef, p, p_);
        }

        private native boolean native_updateDisplayName(long nativeRef, String p, String p_);

        @Override
        public int getRecordCount() {
            return native_getRecordCount(this.nativeRef);
        }

        private native int native_getRecordCount(long nativeRef);

        /**
         * Separate from _djinni_private_destroy: it does not set destroyed, so finalization can
         * still call nativeDestroy on the same handle afterwards.
         */
        @Override
        public void releaseObject() {
            native_releaseObject(this.nativeRef);
        }

        private native void native_releaseObject(long nativeRef);

        /**
         * Static native, since no handle exists before an agent is created.
         */
        public static native RecordStorage createAgent();
    }
}

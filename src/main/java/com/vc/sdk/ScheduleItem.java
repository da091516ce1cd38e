/*
 * Exposes one schedule entry whose data and operations live in native code. The abstract methods
 * form the Java-facing contract. The private CppProxy subclass implements each one by passing its
 * stored native handle to a matching native method and returning that result unchanged. Items
 * reach Java in the lists that ScheduleManager returns. The edit and delete methods here act on
 * the entry itself, while ScheduleManager's counterparts take a plan id and sequence of the same
 * types that getPlanId and getSequence return. The proxy frees its native object at most once,
 * through _djinni_private_destroy or during finalization.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ScheduleItem {

    /**
     * The comparison runs natively. This method does not override Object.equals, so hash-based
     * collections and List.contains still compare items by identity.
     */
    public abstract boolean equal(ScheduleItem scheduleItem);

    public abstract String getPlanId();

    public abstract long getSequence();

    public abstract long getStartDate();

    public abstract long getEndDate();

    public abstract ScheduleSimpleInfo getSimpleInfo();

    public abstract ScheduleDetailInfo getDetailInfo();

    public abstract String getShareLink();

    public abstract String getMailTemplate();

    public abstract boolean isReady();

    public abstract int editSerial(SchedulePlanInfo scheduleInfo);

    public abstract int editSingle(SchedulePlanInfo scheduleInfo);

    public abstract int deleteSerial();

    public abstract int deleteSingle();

    /**
     * Lifetime wrapper around one native object identified by nativeRef. The constructor is
     * private, so only this class or native code can create an instance.
     */
    private static final class CppProxy extends ScheduleItem
    {
        private final long nativeRef;
        /**
         * getAndSet(true) returns the previous value. Only the first destroy request, whether from
         * an explicit call, another thread or finalize, therefore reaches nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refusing a zero handle here means every proxy that exists holds a non-zero
            // nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy()
        {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        private native void nativeDestroy(long nativeRef);

        @Override
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the native object before the superclass finalizer runs. If the owner
            // already called _djinni_private_destroy, the flag turns this call into a no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean equal(ScheduleItem scheduleItem)
        {
            return native_equal(this.nativeRef, scheduleItem);
        }
        private native boolean native_equal(long nativeRef, ScheduleItem scheduleItem);

        @Override
        public String getPlanId()
        {
            return native_getPlanId(this.nativeRef);
        }
        private native String native_getPlanId(long nativeRef);

        @Override
        public long getSequence()
        {
            return native_getSequence(this.nativeRef);
        }
        private native long native_getSequence(long nativeRef);

        @Override
        public long getStartDate()
        {
            return native_getStartDate(this.nativeRef);
        }
        private native long native_getStartDate(long nativeRef);

        @Override
        public long getEndDate()
        {
            return native_getEndDate(this.nativeRef);
        }
        private native long native_getEndDate(long nativeRef);

        @Override
        public ScheduleSimpleInfo getSimpleInfo()
        {
            return native_getSimpleInfo(this.nativeRef);
        }
        private native ScheduleSimpleInfo native_getSimpleInfo(long nativeRef);

        @Override
        public ScheduleDetailInfo getDetailInfo()
        {
            return native_getDetailInfo(this.nativeRef);
        }
        private native ScheduleDetailInfo native_getDetailInfo(long nativeRef);

        @Override
        public String getShareLink()
        {
            return native_getShareLink(this.nativeRef);
        }
        private native String native_getShareLink(long nativeRef);

        @Override
        public String getMailTemplate()
        {
            return native_getMailTemplate(this.nativeRef);
        }
        private native String native_getMailTemplate(long nativeRef);

        @Override
        public boolean isReady()
        {
            return native_isReady(this.nativeRef);
        }
        private native boolean native_isReady(long nativeRef);

        @Override
        public int editSerial(SchedulePlanInfo scheduleInfo)
        {
            // The int comes straight from native code; nothing on the Java side interprets it or
            // throws on any value.
            return native_editSerial(this.nativeRef, scheduleInfo);
        }
        private native int native_editSerial(long nativeRef, SchedulePlanInfo scheduleInfo);

        @Override
        public int editSingle(SchedulePlanInfo scheduleInfo)
        {
            return native_editSingle(this.nativeRef, scheduleInfo);
        }
        private native int native_editSingle(long nativeRef, SchedulePlanInfo scheduleInfo);

        @Override
        public int deleteSerial()
        {
            return native_deleteSerial(this.nativeRef);
        }
        private native int native_deleteSerial(long nativeRef);

        @Override
        public int deleteSingle()
        {
            return native_deleteSingle(this.nativeRef);
        }
        private native int native_deleteSingle(long nativeRef);
    }
}

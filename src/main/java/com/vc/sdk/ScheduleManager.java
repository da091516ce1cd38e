/*
 * Defines the scheduling service API together with its native-backed implementation.
 * createScheduleManager obtains an instance from native code. Every abstract method is implemented
 * by the private CppProxy, which forwards its arguments, along with its stored native handle, to a
 * matching native method. The calls cover observer registration, connecting and syncing, listing
 * ScheduleItem entries, adding, editing and deleting plans, and reading configuration such as
 * ScheduleEnterpriseConfig. All service state sits natively behind nativeRef, and the proxy
 * releases it at most once.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ScheduleManager {
    /**
     * The observer object goes into native code as it is; the Java side keeps no observer list of
     * its own.
     */
    public abstract void addObserver(ScheduleObserver observer);

    public abstract void removeObserver(ScheduleObserver observer);

    public abstract ScheduleResult connect(AccessAgent accessAgent, long organizerId, long bizCode, String vcsPlanId);

    public abstract ScheduleResult disconnect();

    public abstract ScheduleResult sync(long sizeMonth);

    public abstract ArrayList<ScheduleItem> getScheduleList();

    /**
     * start and end are longs, the same type that ScheduleItem.getStartDate and getEndDate return.
     * They are passed on without any check that start comes before end.
     */
    public abstract ArrayList<ScheduleItem> getScheduleListRange(long start, long end);

    /**
     * Each plan mutation returns a bare int produced natively; the Java layer neither inspects it
     * nor turns any value into an exception.
     */
    public abstract int addSchedulePlan(SchedulePlanInfo scheduleInfo);

    /**
     * The serial and single variants differ only by a sequence argument. editSingleSchedulePlan
     * and deleteSingleSchedulePlan add a long sequence to the planId, matching the long that
     * ScheduleItem.getSequence returns.
     */
    public abstract int editSerialSchedulePlan(String planId, SchedulePlanInfo scheduleInfo);

    public abstract int editSingleSchedulePlan(String planId, long sequence, SchedulePlanInfo scheduleInfo);

    public abstract int deleteSerialSchedulePlan(String planId);

    public abstract int deleteSingleSchedulePlan(String planId, long sequence);

    public abstract SchedulePlanConfig getScheduleConfig();

    /**
     * The requested abilities list is handed to native code as given, and the whole answer comes
     * back as one ScheduleServiceResponse.
     */
    public abstract ScheduleServiceResponse getServiceAbility(ArrayList<ScheduleServiceAbility> abilities);

    public abstract ArrayList<ScheduleItem> getScheduleByPlanId(String planId);

    public abstract SchedulePersonalVmr getPersonalVmr();

    public abstract ScheduleConflictResponse checkConflict(SchedulePlanInfo scheduleInfo);

    public abstract int deleteConference(String conferenceId);

    public abstract ScheduleEnterpriseConfig getEnterpriseConfig();

    /**
     * This is the only public way to get a manager from Java, because CppProxy and its constructor
     * are private. The static native method supplies the instance.
     */
    public static ScheduleManager createScheduleManager() {
        return CppProxy.createScheduleManager();
    }

    /**
     * Holds the native handle for one manager. Each override below passes that handle as the first
     * argument to its native twin and returns the result unchanged.
     */
    private static final class CppProxy extends ScheduleManager {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is refused at construction, so every live proxy has a non-zero
            // nativeRef to forward.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // The atomic flag lets only the first caller, whether an explicit destroy or finalize,
            // release the native manager.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        private native void nativeDestroy(long nativeRef);

        @Override
        protected void finalize() throws java.lang.Throwable {
            // Frees the native side before the superclass finalizer. A prior explicit destroy
            // makes this call do nothing.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public ScheduleResult connect(AccessAgent accessAgent, long organizerId, long bizCode, String vcsPlanId) {
            // accessAgent, organizerId, bizCode and vcsPlanId go to native code together and
            // unchanged; the outcome is reported through the returned ScheduleResult rather than
            // an exception.
            return native_connect(this.nativeRef, accessAgent, organizerId, bizCode, vcsPlanId);
        }

        private native ScheduleResult native_connect(long nativeRef, AccessAgent accessAgent, long organizerId, long bizCode, String vcsPlanId);

        @Override
        public ScheduleResult disconnect() {
            return native_disconnect(this.nativeRef);
        }

        private native ScheduleResult native_disconnect(long nativeRef);

        @Override
        public ScheduleResult sync(long sizeMonth) {
            return native_sync(this.nativeRef, sizeMonth);
        }

        private native ScheduleResult native_sync(long nativeRef, long sizeMonth);

        @Override
        public void addObserver(ScheduleObserver observer) {
            native_addObserver(this.nativeRef, observer);
        }

        private native void native_addObserver(long nativeRef, ScheduleObserver observer);

        @Override
        public void removeObserver(ScheduleObserver observer) {
            native_removeObserver(this.nativeRef, observer);
        }

        private native void native_removeObserver(long nativeRef, ScheduleObserver observer);

        @Override
        public ArrayList<ScheduleItem> getScheduleList() {
            return native_getScheduleList(this.nativeRef);
        }

        private native ArrayList<ScheduleItem> native_getScheduleList(long nativeRef);

        @Override
        public ArrayList<ScheduleItem> getScheduleListRange(long start, long end) {
            return native_getScheduleListRange(this.nativeRef, start, end);
        }

        private native ArrayList<ScheduleItem> native_getScheduleListRange(long nativeRef, long start, long end);

        @Override
        public int addSchedulePlan(SchedulePlanInfo scheduleInfo) {
            return native_addSchedulePlan(this.nativeRef, scheduleInfo);
        }

        private native int native_addSchedulePlan(long nativeRef, SchedulePlanInfo scheduleInfo);

        @Override
        public int editSerialSchedulePlan(String planId, SchedulePlanInfo scheduleInfo) {
            return native_editSerialSchedulePlan(this.nativeRef, planId, scheduleInfo);
        }

        private native int native_editSerialSchedulePlan(long nativeRef, String planId, SchedulePlanInfo scheduleInfo);

        @Override
        public int editSingleSchedulePlan(String planId, long sequence, SchedulePlanInfo scheduleInfo) {
            return native_editSingleSchedulePlan(this.nativeRef, planId, sequence, scheduleInfo);
        }

        private native int native_editSingleSchedulePlan(long nativeRef, String planId, long sequence, SchedulePlanInfo scheduleInfo);

        @Override
        public int deleteSerialSchedulePlan(String planId) {
            return native_deleteSerialSchedulePlan(this.nativeRef, planId);
        }

        private native int native_deleteSerialSchedulePlan(long nativeRef, String planId);

        @Override
        public int deleteSingleSchedulePlan(String planId, long sequence) {
            return native_deleteSingleSchedulePlan(this.nativeRef, planId, sequence);
        }

        private native int native_deleteSingleSchedulePlan(long nativeRef, String planId, long sequence);

        @Override
        public SchedulePlanConfig getScheduleConfig() {
            return native_getScheduleConfig(this.nativeRef);
        }

        private native SchedulePlanConfig native_getScheduleConfig(long nativeRef);

        @Override
        public ScheduleServiceResponse getServiceAbility(ArrayList<ScheduleServiceAbility> abilities) {
            return native_getServiceAbility(this.nativeRef, abilities);
        }

        private native ScheduleServiceResponse native_getServiceAbility(long nativeRef, ArrayList<ScheduleServiceAbility> abilities);

        @Override
        public ArrayList<ScheduleItem> getScheduleByPlanId(String planId) {
            return native_getScheduleByPlanId(this.nativeRef, planId);
        }

        private native ArrayList<ScheduleItem> native_getScheduleByPlanId(long nativeRef, String planId);

        @Override
        public SchedulePersonalVmr getPersonalVmr() {
            return native_getPersonalVmr(this.nativeRef);
        }

        private native SchedulePersonalVmr native_getPersonalVmr(long nativeRef);

        @Override
        public ScheduleConflictResponse checkConflict(SchedulePlanInfo scheduleInfo) {
            return native_checkConflict(this.nativeRef, scheduleInfo);
        }

        private native ScheduleConflictResponse native_checkConflict(long nativeRef, SchedulePlanInfo scheduleInfo);

        @Override
        public int deleteConference(String conferenceId) {
            return native_deleteConference(this.nativeRef, conferenceId);
        }

        private native int native_deleteConference(long nativeRef, String conferenceId);

        @Override
        public ScheduleEnterpriseConfig getEnterpriseConfig() {
            return native_getEnterpriseConfig(this.nativeRef);
        }

        private native ScheduleEnterpriseConfig native_getEnterpriseConfig(long nativeRef);

        /**
         * Declared static so it can run before any manager, and thus any nativeRef, exists.
         */
        public static native ScheduleManager createScheduleManager();
    }
}

/*
 * Defines the cloud contact directory API as an abstract class whose concrete work is done by the
 * private nested CppProxy, which forwards every call to a native method. create() hands back
 * whatever the static native factory returns. Each instance method passes the stored nativeRef
 * handle plus its own arguments, unchanged and in the same order, to a private native counterpart
 * named with a native_ prefix, and returns the native result as it comes back. The Java side keeps
 * no other state besides the destroyed flag, which lets the native object be freed once, either
 * explicitly or from finalize.
 */
package com.vc.sdk;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

// CloudContactManager
public abstract class CloudContactManager {
    /**
     * release the manager.
     */
    public abstract void releaseManager();

    /**
     * close and stop manager.
     */
    public abstract void shutdown();

    /**
     * Add a listener to be called when Cloud contact membercard event happen. Adding a
     * listener that is already in the set will have no effect.
     */
    public abstract void addObserver(CloudContactObserver observer);

    /**
     * Remove listener from the set listeners. Attempting to remove a listener not already in
     * the set will have no effect.
     */
    public abstract void removeObserver(CloudContactObserver observer);

    /**
     * is available.
     */
    public abstract boolean isAvailable();

    /**
     * is enable.
     */
    public abstract boolean isEnable();

    /**
     * get contact load mode.
     */
    public abstract CloudContactLoadMode getLoadMode();

    /**
     * get company id.
     */
    public abstract String getCompanyId();

    /**
     * get membercard info by number.
     */
    public abstract CloudNodeInfo getCloudNodeInfoByNumber(String number);

    /**
     * get membercard info by numbers.
     */
    public abstract ArrayList<CloudNodeInfo> getCloudNodeInfoByNumbers(ArrayList<String> numbers);

    /**
     * set cloud phone book configuration.
     */
    public abstract boolean setCloudPhoneBookConf(AccessAgent agent, String host, String user, String token);

    /**
     * update contact info.
     */
    public abstract boolean update();

    /**
     * get membercard info by id.
     */
    public abstract CloudNodeInfo getNodeInfoById(String id);

    /**
     * get sub node info list of a treenode, one page or all.
     */
    public abstract CloudSubNodeInfo getSubNodeInfo(String id,
                                                    boolean recursive,
                                                    int start,
                                                    int page,
                                                    CloudContactNodeType type);

    /**
     * get sub node id list of a treenode, one page or all.
     */
    public abstract CloudSubNodeIdInfo getSubNodeIdVectorWithType(String id,
                                                                  boolean recursive,
                                                                  int start,
                                                                  int page,
                                                                  CloudContactNodeType type);

    /**
     * search contact info in members.
     */
    public abstract CloudSubNodeInfo searchContactInfo(String searchKey, int start, int page);

    /**
     * get cloud user id.
     */
    public abstract String getMyId();

    /**
     * get meeting rooms shared information.
     * @param id: group id.
     * @param start_time: start time of the conference.
     * @param conf_password: conference password.
     */
    public abstract String getVmrShareInfo(String id,
                                           long start_time,
                                           String conf_password);

    /**
     * make a new instance.
     */
    public static CloudContactManager create() {
        // The Java side builds and caches nothing here, so each call returns exactly what the
        // native create produces.
        return CppProxy.create();
    }

    /**
     * Only concrete implementation shown: it wraps one native object handle and implements every
     * abstract method by a one-line forward to a matching private native method.
     */
    private static final class CppProxy extends CloudContactManager
    {
        /**
         * Opaque handle to the native object, passed as the first argument to every native call;
         * it is final, so one proxy always talks to the same native object.
         */
        private final long nativeRef;
        /**
         * Starts false and is flipped to true exactly once, so the native object is released at
         * most once even if an explicit destroy and the finalizer both run, possibly on different
         * threads.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so code outside this class cannot construct a proxy directly.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before the field is set, so a constructed proxy never
            // carries a zero handle into later native calls; for example new CppProxy(0) throws a
            // RuntimeException and no instance escapes.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Lets an owner free the native object deterministically instead of waiting for garbage
         * collection; only the first call reaches nativeDestroy.
         */
        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous value, so the first caller sees false and destroys,
            // while every later caller sees true and skips; the check and the set cannot
            // interleave between threads.
            if (!destroyed.getAndSet(true))
                nativeDestroy(nativeRef);
        }
        /**
         * Runs when the collector reclaims the proxy; if the object was already destroyed
         * explicitly, the flag turns this into a no-op before super.finalize runs.
         */
        protected void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
          * make a new instance.
          */
        public static native CloudContactManager create();

        /**
         * Forwards to native only; unlike _djinni_private_destroy it does not touch the destroyed
         * flag.
         */
        @Override
        public void releaseManager()
        {
            native_releaseManager(this.nativeRef);
        }
        private native void native_releaseManager(long nativeRef);

        /**
         * Pure forward with no Java-side state change; later calls still use the same nativeRef.
         */
        @Override
        public void shutdown()
        {
            native_shutdown(this.nativeRef);
        }
        private native void native_shutdown(long nativeRef);

        /**
         * The observer object itself is handed to native code; no Java-side list of observers is
         * kept, so membership and duplicate handling live entirely in the native layer.
         */
        @Override
        public void addObserver(CloudContactObserver observer)
        {
            native_addObserver(this.nativeRef, observer);
        }
        private native void native_addObserver(long _nativeRef, CloudContactObserver observer);

        /**
         * Like addObserver, removal is decided natively, since this class holds no observer
         * references of its own.
         */
        @Override
        public void removeObserver(CloudContactObserver observer)
        {
            native_removeObserver(this.nativeRef, observer);
        }
        private native void native_removeObserver(long _nativeRef, CloudContactObserver observer);

        @Override
        public boolean isAvailable()
        {
            return native_isAvailable(this.nativeRef);
        }
        private native boolean native_isAvailable(long nativeRef);

        @Override
        public boolean isEnable()
        {
            return native_isEnable(this.nativeRef);
        }
        private native boolean native_isEnable(long nativeRef);

        /**
         * Returns the enum value produced by the native side; no Java default is applied.
         */
        @Override
        public CloudContactLoadMode getLoadMode()
        {
            return native_getLoadMode(this.nativeRef);
        }
        private native CloudContactLoadMode native_getLoadMode(long nativeRef);

        @Override
        public String getCompanyId()
        {
            return native_getCompanyId(this.nativeRef);
        }
        private native String native_getCompanyId(long nativeRef);

        @Override
        public CloudNodeInfo getCloudNodeInfoByNumber(String number)
        {
            return native_getCloudNodeInfoByNumber(this.nativeRef, number);
        }
        private native CloudNodeInfo native_getCloudNodeInfoByNumber(long nativeRef, String number);

        /**
         * The caller's list is passed through as-is and the result list is built natively.
         */
        @Override
        public ArrayList<CloudNodeInfo> getCloudNodeInfoByNumbers(ArrayList<String> numbers)
        {
            return native_getCloudNodeInfoByNumbers(this.nativeRef, numbers);
        }
        private native ArrayList<CloudNodeInfo> native_getCloudNodeInfoByNumbers(long nativeRef, ArrayList<String> numbers);

        /**
         * All four settings go to native in one call, and its boolean outcome is returned
         * unchanged.
         */
        @Override
        public boolean setCloudPhoneBookConf(AccessAgent agent, String host, String user, String token)
        {
            return native_setCloudPhoneBookConf(this.nativeRef, agent, host, user, token);
        }
        private native boolean native_setCloudPhoneBookConf(long nativeRef, AccessAgent agent, String host, String user, String token);

        @Override
        public boolean update()
        {
            return native_update(this.nativeRef);
        }
        private native boolean native_update(long nativeRef);

        @Override
        public CloudNodeInfo getNodeInfoById(String nodeId)
        {
            return native_getNodeInfoById(this.nativeRef, nodeId);
        }
        private native CloudNodeInfo native_getNodeInfoById(long nativeRef, String nodeId);

        /**
         * start and count are forwarded without range checks, so paging and the recursive flag are
         * resolved natively; the result pairs a total with the list of node infos.
         */
        @Override
        public CloudSubNodeInfo getSubNodeInfo(String nodeId, boolean recursive, int start, int count, CloudContactNodeType type)
        {
            return native_getSubNodeInfo(this.nativeRef, nodeId, recursive, start, count, type);
        }
        private native CloudSubNodeInfo native_getSubNodeInfo(long nativeRef, String nodeId, boolean recursive, int start, int count, CloudContactNodeType type);

        /**
         * Same paging arguments as getSubNodeInfo, but the result carries only id and type pairs
         * instead of full node records.
         */
        @Override
        public CloudSubNodeIdInfo getSubNodeIdVectorWithType(String nodeId, boolean recursive, int start, int count, CloudContactNodeType type)
        {
            return native_getSubNodeIdVectorWithType(this.nativeRef, nodeId, recursive, start, count, type);
        }
        private native CloudSubNodeIdInfo native_getSubNodeIdVectorWithType(long nativeRef, String nodeId, boolean recursive, int start, int count, CloudContactNodeType type);

        /**
         * The search key and the paging window are forwarded unchanged, and the result has the
         * same shape as getSubNodeInfo.
         */
        @Override
        public CloudSubNodeInfo searchContactInfo(String key, int start, int count)
        {
            return native_searchContactInfo(this.nativeRef, key, start, count);
        }
        private native CloudSubNodeInfo native_searchContactInfo(long nativeRef, String key, int start, int count);

        @Override
        public String getMyId()
        {
            return native_getMyId(this.nativeRef);
        }
        private native String native_getMyId(long nativeRef);

        /**
         * start_time is passed through as a long with no conversion here, and the returned string
         * comes straight from native.
         */
        @Override
        public String getVmrShareInfo(String nodeId,
                                        long start_time,
                                        String conf_password)
        {
            return native_getVmrShareInfo(this.nativeRef, nodeId, start_time, conf_password);
        }
        private native String native_getVmrShareInfo(long nativeRef, String nodeId, long start_time, String conf_password);
    }
}

/*
 * Java entry point to a native terminal-management agent. createAgent asks the native side for an
 * instance, which arrives as the private CppProxy. That proxy implements every abstract method by
 * passing its native reference and the caller's arguments to a matching native method. Methods
 * that return boolean hand back whatever the native call reports, and the get methods return value
 * objects that native code builds. Observers are passed across by reference with addObserver and
 * removeObserver. The native agent is freed at most once, either through _djinni_private_destroy
 * or through finalization, and an atomic flag guards that.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Agent of the terminal management server: registers the device, reports its state, logs and
 * events, and fetches updates and messages. Calls with an HttpProcess block until the request ends.
 */
public abstract class YtmsAgent {
    /**
     * Delegates to CppProxy.createAgent, a static native method. The native library must therefore
     * be loaded before this call, or the JVM throws UnsatisfiedLinkError. uuid, workDir and kvSets
     * pass through unchanged.
     */
    public static YtmsAgent createAgent(String uuid, String workDir, KvSets kvSets) {
        return CppProxy.createAgent(uuid, workDir, kvSets);
    }

    /**
     * The observer object goes straight to native code, and Java keeps no list of its own. To
     * detach it, pass the same object to removeObserver.
     */
    public abstract void addObserver(YtmsObserver observer);

    public abstract void removeObserver(YtmsObserver observer);

    public abstract void setDispatcherHost(String host);

    /**
     * Each method that takes an HttpProcess returns the native result directly. A false return is
     * the only failure signal the Java layer adds; it wraps nothing in an exception.
     */
    public abstract boolean registerYtms(YtmsRegisterInfo info, HttpProcess httpProcess);

    public abstract boolean startYtmsService(HttpProcess httpProcess);

    public abstract boolean uploadYtmsOtherInfo(YtmsOtherInfo info, HttpProcess httpProcess);

    public abstract boolean uploadFeedback(YtmsFeedback feedback, HttpProcess httpProcess);

    /**
     * uploadLog and uploadPacket take the same sessionId and filePath pair and differ only in the
     * native method they reach. The path is passed as a plain string, without any Java-side file
     * check.
     */
    public abstract boolean uploadLog(String sessionId, String filePath, HttpProcess httpProcess);

    public abstract boolean uploadPacket(String sessionId, String filePath, HttpProcess httpProcess);

    public abstract boolean uploadAlarm(YtmsAlarm alarm, HttpProcess httpProcess);

    public abstract boolean uploadEvent(YtmsEvent event, HttpProcess httpProcess);

    public abstract boolean reportSessionStatus(String sessionId, String state, HttpProcess httpProcess);

    /**
     * clientMode, clientPlatform and customId go to native code unchanged. Whether the returned
     * object can be null is decided there.
     */
    public abstract YtmsVersionUpdateInfo getVersionUpdateInfo(String clientMode, String clientPlatform, String customId, HttpProcess httpProcess);

    public abstract YtmsPackageInfo getPackagesInfo(HttpProcess httpProcess);

    public abstract YtmsConfigFileInfo getConfigFileInfo(HttpProcess httpProcess);

    public abstract boolean downloadFile(DownloadInfo info, HttpProcess httpProcess);

    public abstract YtmsStaticMessageList getStaticMessageList(HttpProcess httpProcess);

    /**
     * Only native code can create one: the constructor is private, and the only factory is the
     * static native createAgent below.
     */
    private static final class CppProxy extends YtmsAgent {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero reference would mean there is no native agent, so the proxy refuses to exist
            // instead of calling native methods with zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet lets only the first caller see false, so nativeDestroy runs once even when
            // an explicit destroy is later followed by finalize.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // Frees the native agent at garbage collection if no explicit destroy came first.
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Every override below follows this shape: it passes nativeRef first, then the caller's
         * arguments in their order, and returns the native result as it is. Nothing is cached in
         * Java.
         */
        @Override
        public void addObserver(YtmsObserver observer) {
            native_addObserver(this.nativeRef, observer);
        }

        private native void native_addObserver(long nativeRef, YtmsObserver observer);

        @Override
        public void removeObserver(YtmsObserver observer) {
            native_removeObserver(this.nativeRef, observer);
        }

        private native void native_removeObserver(long nativeRef, YtmsObserver observer);

        @Override
        public void setDispatcherHost(String host) {
            native_setDispatcherHost(this.nativeRef, host);
        }

        private native void native_setDispatcherHost(long nativeRef, String host);

        @Override
        public boolean registerYtms(YtmsRegisterInfo info, HttpProcess httpProcess) {
            return native_registerYtms(this.nativeRef, info, httpProcess);
        }

        private native boolean native_registerYtms(long nativeRef, YtmsRegisterInfo info, HttpProcess httpProcess);

        @Override
        public boolean startYtmsService(HttpProcess httpProcess) {
            return native_startYtmsService(this.nativeRef, httpProcess);
        }

        private native boolean native_startYtmsService(long nativeRef, HttpProcess httpProcess);

        @Override
        public boolean uploadYtmsOtherInfo(YtmsOtherInfo info, HttpProcess httpProcess) {
            return native_uploadYtmsOtherInfo(this.nativeRef, info, httpProcess);
        }

        private native boolean native_uploadYtmsOtherInfo(long nativeRef, YtmsOtherInfo info, HttpProcess httpProcess);

        @Override
        public boolean uploadFeedback(YtmsFeedback feedback, HttpProcess httpProcess) {
            return native_uploadFeedback(this.nativeRef, feedback, httpProcess);
        }

        private native boolean native_uploadFeedback(long nativeRef, YtmsFeedback feedback, HttpProcess httpProcess);

        @Override
        public boolean uploadLog(String sessionId, String filePath, HttpProcess httpProcess) {
            return native_uploadLog(this.nativeRef, sessionId, filePath, httpProcess);
        }

        private native boolean native_uploadLog(long nativeRef, String sessionId, String filePath, HttpProcess httpProcess);

        @Override
        public boolean uploadPacket(String sessionId, String filePath, HttpProcess httpProcess) {
            return native_uploadPacket(this.nativeRef, sessionId, filePath, httpProcess);
        }

        private native boolean native_uploadPacket(long nativeRef, String sessionId, String filePath, HttpProcess httpProcess);

        @Override
        public boolean uploadAlarm(YtmsAlarm alarm, HttpProcess httpProcess) {
            return native_uploadAlarm(this.nativeRef, alarm, httpProcess);
        }

        private native boolean native_uploadAlarm(long nativeRef, YtmsAlarm alarm, HttpProcess httpProcess);

        @Override
        public boolean uploadEvent(YtmsEvent event, HttpProcess httpProcess) {
            return native_uploadEvent(this.nativeRef, event, httpProcess);
        }

        private native boolean native_uploadEvent(long nativeRef, YtmsEvent event, HttpProcess httpProcess);

        @Override
        public boolean reportSessionStatus(String sessionId, String state, HttpProcess httpProcess) {
            return native_reportSessionStatus(this.nativeRef, sessionId, state, httpProcess);
        }

        private native boolean native_reportSessionStatus(long nativeRef, String sessionId, String state, HttpProcess httpProcess);

        @Override
        public YtmsVersionUpdateInfo getVersionUpdateInfo(String clientMode, String clientPlatform, String customId, HttpProcess httpProcess) {
            return native_getVersionUpdateInfo(this.nativeRef, clientMode, clientPlatform, customId, httpProcess);
        }

        private native YtmsVersionUpdateInfo native_getVersionUpdateInfo(long nativeRef, String clientMode, String clientPlatform, String customId, HttpProcess httpProcess);

        @Override
        public YtmsPackageInfo getPackagesInfo(HttpProcess httpProcess) {
            return native_getPackagesInfo(this.nativeRef, httpProcess);
        }

        private native YtmsPackageInfo native_getPackagesInfo(long nativeRef, HttpProcess httpProcess);

        @Override
        public YtmsConfigFileInfo getConfigFileInfo(HttpProcess httpProcess) {
            return native_getConfigFileInfo(this.nativeRef, httpProcess);
        }

        private native YtmsConfigFileInfo native_getConfigFileInfo(long nativeRef, HttpProcess httpProcess);

        @Override
        public boolean downloadFile(DownloadInfo info, HttpProcess httpProcess) {
            return native_downloadFile(this.nativeRef, info, httpProcess);
        }

        private native boolean native_downloadFile(long nativeRef, DownloadInfo info, HttpProcess httpProcess);

        @Override
        public YtmsStaticMessageList getStaticMessageList(HttpProcess httpProcess) {
            return native_getStaticMessageList(this.nativeRef, httpProcess);
        }

        private native YtmsStaticMessageList native_getStaticMessageList(long nativeRef, HttpProcess httpProcess);

        /**
         * Static and native: the native side builds the agent and returns it typed as YtmsAgent,
         * so callers never name CppProxy.
         */
        public static native YtmsAgent createAgent(String uuid, String workDir, KvSets kvSets);
    }
}

/*
 * Exposes a native audio engine to Java. createInstance2 returns a CppProxy that holds a nonzero
 * native reference. Each instance method passes that reference and its arguments straight to a
 * matching native method, with no checks or state kept in Java. The calls cover device control
 * (record, playout, dump), volume and mute, audio processing switches, and ICE and RTN network
 * profiles. The native object is released at most once, through _djinni_private_destroy or when
 * the proxy is finalized.
 */
package com.vc.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Audio engine of the meetings: audio device, volume, mute, echo and noise processing, ICE and RTN
 * settings. One instance is made with createInstance2 and handed to every Meeting.
 */
public abstract class Media {
    /**
     * Takes a directory for audio files and the device's type and version strings. The native side
     * builds both the engine and the proxy returned here.
     */
    public static Media createInstance2(String audioDir, String deviceType, String deviceVersion) {
        return CppProxy.createInstance2(audioDir, deviceType, deviceVersion);
    }

    public abstract void setAudioMode(AudioMode mode);

    public abstract int getVolume();

    public abstract void setVolume(int volume);

    public abstract int getMicVolume();

    public abstract void mute(boolean mute);

    public abstract boolean isMute();

    /**
     * Record and playout each have their own start and stop calls, and each is a direct forward,
     * so the caller must pair starts with stops.
     */
    public abstract void startAudioRecord();

    public abstract void stopAudioRecord();

    public abstract void startAudioPlayout();

    public abstract void stopAudioPlayout();

    /**
     * dumpDir reaches native code as given, and stopAudioDump takes no argument.
     */
    public abstract void startAudioDump(String dumpDir);

    public abstract void stopAudioDump();

    /**
     * There are two echo-cancellation switches, setEnableAec and enableBuiltInAec, each forwarded
     * to a different native method. Gain control is split the same way, and noise suppression has
     * setEnableAns with a builtIn flag plus enableBuiltInNs.
     */
    public abstract void setEnableAec(boolean enable);

    public abstract void enableBuiltInAec(boolean enable);

    public abstract void setEnableAgc(boolean enable);

    public abstract void enableBuiltInAgc(boolean enable);

    /**
     * Unlike the AEC and AGC setters, which use a second method for the built-in variant, this
     * call carries builtIn together with enable.
     */
    public abstract void setEnableAns(boolean enable, boolean builtIn);

    public abstract void enableBuiltInNs(boolean enable);

    /**
     * proxy goes to native code in the same call as the profile.
     */
    public abstract void setIceProfile(IceProfile profile, boolean proxy);

    /**
     * RTN is switched on or off and configured by two separate calls, which native code receives
     * independently.
     */
    public abstract void setRtnEnable(boolean enable);

    public abstract void setRtnProfile(RtnProfile profile);

    private static final class CppProxy extends Media {
        /**
         * Holds the address of the native engine, which stays fixed for the proxy's lifetime and
         * is the first argument of each native call.
         */
        private final long nativeRef;
        /**
         * This flag guards nativeDestroy, so an explicit destroy followed by finalization frees
         * native memory only once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero reference names no native object, so construction throws rather than create a
            // proxy that would pass zero to every call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet(true) returns the previous flag and sets it in one atomic step, so only
            // the first caller sees false and destroys.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // This frees the native side when the proxy is collected without an explicit destroy.
            // Otherwise the flag makes it a no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Each override below has one shape: it calls its private native twin with nativeRef first
         * and the arguments unchanged, and returns that call's result if there is one.
         */
        @Override
        public void setAudioMode(AudioMode mode) {
            native_setAudioMode(this.nativeRef, mode);
        }

        private native void native_setAudioMode(long nativeRef, AudioMode mode);

        @Override
        public int getVolume() {
            return native_getVolume(this.nativeRef);
        }

        private native int native_getVolume(long nativeRef);

        @Override
        public void setVolume(int volume) {
            native_setVolume(this.nativeRef, volume);
        }

        private native void native_setVolume(long nativeRef, int volume);

        @Override
        public int getMicVolume() {
            return native_getMicVolume(this.nativeRef);
        }

        private native int native_getMicVolume(long nativeRef);

        @Override
        public void mute(boolean mute) {
            native_mute(this.nativeRef, mute);
        }

        private native void native_mute(long nativeRef, boolean mute);

        @Override
        public boolean isMute() {
            return native_isMute(this.nativeRef);
        }

        private native boolean native_isMute(long nativeRef);

        @Override
        public void startAudioRecord() {
            native_startAudioRecord(this.nativeRef);
        }

        private native void native_startAudioRecord(long nativeRef);

        @Override
        public void stopAudioRecord() {
            native_stopAudioRecord(this.nativeRef);
        }

        private native void native_stopAudioRecord(long nativeRef);

        @Override
        public void startAudioPlayout() {
            native_startAudioPlayout(this.nativeRef);
        }

        private native void native_startAudioPlayout(long nativeRef);

        @Override
        public void stopAudioPlayout() {
            native_stopAudioPlayout(this.nativeRef);
        }

        private native void native_stopAudioPlayout(long nativeRef);

        @Override
        public void startAudioDump(String dumpDir) {
            native_startAudioDump(this.nativeRef, dumpDir);
        }

        private native void native_startAudioDump(long nativeRef, String dumpDir);

        @Override
        public void stopAudioDump() {
            native_stopAudioDump(this.nativeRef);
        }

        private native void native_stopAudioDump(long nativeRef);

        @Override
        public void setEnableAec(boolean enable) {
            native_setEnableAec(this.nativeRef, enable);
        }

        private native void native_setEnableAec(long nativeRef, boolean enable);

        @Override
        public void enableBuiltInAec(boolean enable) {
            native_enableBuiltInAec(this.nativeRef, enable);
        }

        private native void native_enableBuiltInAec(long nativeRef, boolean enable);

        @Override
        public void setEnableAgc(boolean enable) {
            native_setEnableAgc(this.nativeRef, enable);
        }

        private native void native_setEnableAgc(long nativeRef, boolean enable);

        @Override
        public void enableBuiltInAgc(boolean enable) {
            native_enableBuiltInAgc(this.nativeRef, enable);
        }

        private native void native_enableBuiltInAgc(long nativeRef, boolean enable);

        @Override
        public void setEnableAns(boolean enable, boolean builtIn) {
            native_setEnableAns(this.nativeRef, enable, builtIn);
        }

        private native void native_setEnableAns(long nativeRef, boolean enable, boolean builtIn);

        @Override
        public void enableBuiltInNs(boolean enable) {
            native_enableBuiltInNs(this.nativeRef, enable);
        }

        private native void native_enableBuiltInNs(long nativeRef, boolean enable);

        @Override
        public void setIceProfile(IceProfile profile, boolean proxy) {
            native_setIceProfile(this.nativeRef, profile, proxy);
        }

        private native void native_setIceProfile(long nativeRef, IceProfile profile, boolean proxy);

        @Override
        public void setRtnEnable(boolean enable) {
            native_setRtnEnable(this.nativeRef, enable);
        }

        private native void native_setRtnEnable(long nativeRef, boolean enable);

        @Override
        public void setRtnProfile(RtnProfile profile) {
            native_setRtnProfile(this.nativeRef, profile);
        }

        private native void native_setRtnProfile(long nativeRef, RtnProfile profile);

        /**
         * This is the static native factory, and the proxy it returns is built on the native side,
         * since no Java method here calls the private constructor.
         */
        public static native Media createInstance2(String audioDir, String deviceType, String deviceVersion);
    }
}

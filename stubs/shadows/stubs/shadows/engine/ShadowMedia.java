// Stand-in for the native engine vc_sdk_native: its Media object (audio device and mode). No sound is made; it keeps
// what the app sets (mute, volume, audio mode, whether recording and playout run) so that the app reads it back.
// There is one Media per process, so its state is the class's own and is reset between tests.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.vc.sdk.Media$CppProxy", isInAndroidSdk = false)
public class ShadowMedia {
    private static boolean mute;
    private static int volume = 100;
    private static AudioMode mode = AudioMode.IDLE;
    private static boolean recording;
    private static boolean playing;

    @Resetter
    public static void reset() {
        mute = false;
        volume = 100;
        mode = AudioMode.IDLE;
        recording = false;
        playing = false;
    }

    /** Whether the microphone is recorded and the far side played out, as a call's media would be. */
    public static boolean audioRunning() {
        return recording && playing;
    }

    @Implementation
    protected static Media createInstance2(String audioDir, String deviceType, String deviceVersion) {
        return Engine.proxy(Media.class, new Object());
    }

    @Implementation
    protected void native_setAudioMode(long ref, AudioMode audioMode) {
        mode = audioMode;
    }

    @Implementation
    protected int native_getVolume(long ref) {
        return volume;
    }

    @Implementation
    protected void native_setVolume(long ref, int value) {
        volume = Math.max(0, Math.min(100, value));
    }

    @Implementation
    protected int native_getMicVolume(long ref) {
        return mute ? 0 : volume;
    }

    @Implementation
    protected void native_mute(long ref, boolean value) {
        mute = value;
    }

    @Implementation
    protected boolean native_isMute(long ref) {
        return mute;
    }

    @Implementation
    protected void native_startAudioRecord(long ref) {
        recording = true;
    }

    @Implementation
    protected void native_stopAudioRecord(long ref) {
        recording = false;
    }

    @Implementation
    protected void native_startAudioPlayout(long ref) {
        playing = true;
    }

    @Implementation
    protected void native_stopAudioPlayout(long ref) {
        playing = false;
    }
    /** Audio dump: the folder the engine writes the call's audio to while the app dumps it, else null. */
    private static String dumpDir;

    @Implementation
    protected void native_startAudioDump(long ref, String dir) {
        dumpDir = dir;
    }

    @Implementation
    protected void native_stopAudioDump(long ref) {
        dumpDir = null;
    }

    public static String audioDumpDir() {
        return dumpDir;
    }
}

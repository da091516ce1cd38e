/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc.voiceengine), which no registry serves with
 * the members this app calls. Called members only; no native library.
 */
package org.webrtc.voiceengine;

/**
 * Audio recording: its error callback, its samples callback and the microphone mute.
 */
public class WebRtcAudioRecord {
  public enum AudioRecordStartErrorCode {
    AUDIO_RECORD_START_EXCEPTION,
    AUDIO_RECORD_START_STATE_MISMATCH,
  }

  public interface WebRtcAudioRecordErrorCallback {
    void onWebRtcAudioRecordInitError(String errorMessage);

    void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

    void onWebRtcAudioRecordError(String errorMessage);
  }

  /**
   * One block of recorded audio.
   */
  public static class AudioSamples {
  }

  public interface WebRtcAudioRecordSamplesReadyCallback {
    void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
  }

  private static WebRtcAudioRecordErrorCallback errorCallback;
  private static WebRtcAudioRecordSamplesReadyCallback audioSamplesReadyCallback;
  private static volatile boolean microphoneMute;

  public static void setErrorCallback(WebRtcAudioRecordErrorCallback callback) {
    errorCallback = callback;
  }

  public static void setOnAudioSamplesReady(WebRtcAudioRecordSamplesReadyCallback callback) {
    audioSamplesReadyCallback = callback;
  }

  /**
   * While muted, recorded audio is replaced by silence.
   */
  public static void setMicrophoneMute(boolean mute) {
    microphoneMute = mute;
  }
}

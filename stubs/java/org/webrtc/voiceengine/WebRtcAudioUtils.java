/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc.voiceengine), which no registry serves with
 * the members this app calls. Called members only; no native library.
 */
package org.webrtc.voiceengine;

/**
 * Audio defaults.
 */
public class WebRtcAudioUtils {
  private static int defaultSampleRateHz = 16000;

  /**
   * Sample rate used when the device reports none.
   */
  public static synchronized void setDefaultSampleRateHz(int sampleRateHz) {
    defaultSampleRateHz = sampleRateHz;
  }
}

/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc.voiceengine), which no registry serves with
 * the members this app calls. Called members only; no native library.
 */
package org.webrtc.voiceengine;

/**
 * Audio device settings.
 */
public class WebRtcAudioManager {
  private static boolean blacklistDeviceForOpenSLESUsage;

  /**
   * With true, audio goes through the Java audio classes rather than OpenSL ES.
   */
  public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
    blacklistDeviceForOpenSLESUsage = enable;
  }
}

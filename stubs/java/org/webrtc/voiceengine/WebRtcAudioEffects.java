/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc.voiceengine), which no registry serves with
 * the members this app calls. Called members only; no native library.
 */
package org.webrtc.voiceengine;

import android.media.audiofx.AcousticEchoCanceler;

/**
 * The platform's audio effects.
 */
public class WebRtcAudioEffects {
  /**
   * Whether the device has a platform echo canceler.
   */
  public static boolean canUseAcousticEchoCanceler() {
    return AcousticEchoCanceler.isAvailable();
  }
}

/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc.voiceengine), which no registry serves with
 * the members this app calls. Called members only; no native library.
 */
package org.webrtc.voiceengine;

import java.nio.ByteBuffer;

/**
 * Audio playout. The callback is given each block of audio played.
 */
public class WebRtcAudioTrack {
  public interface TrackReceiveCallback {
    void onReceiveTrackData(ByteBuffer audioBuffer, int pos);
  }

  private static TrackReceiveCallback trackReceiveCallback;

  public static void setTrackReceiveCallback(TrackReceiveCallback callback) {
    trackReceiveCallback = callback;
  }
}

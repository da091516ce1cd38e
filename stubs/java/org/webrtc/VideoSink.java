/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

/**
 * Receives video frames.
 */
public interface VideoSink {
  void onFrame(VideoFrame frame);
}

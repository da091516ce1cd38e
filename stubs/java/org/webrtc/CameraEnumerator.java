/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

/**
 * Lists the device's cameras and makes a capturer for one of them.
 */
public interface CameraEnumerator {
  String[] getDeviceNames();

  CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}

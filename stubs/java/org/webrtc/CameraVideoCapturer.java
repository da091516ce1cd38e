/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

/**
 * A capturer of one of the device's cameras.
 */
public interface CameraVideoCapturer extends VideoCapturer {
  interface CameraEventsHandler {
    void onCameraError(String errorDescription);

    void onCameraDisconnected();

    void onCameraFreezed(String errorDescription);

    void onCameraOpening(String cameraName);

    void onFirstFrameAvailable();

    void onCameraClosed();
  }

  interface CameraSwitchHandler {
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorDescription);
  }

  /**
   * Moves to the next camera; the handler is told the result.
   */
  void switchCamera(CameraSwitchHandler switchEventsHandler);
}

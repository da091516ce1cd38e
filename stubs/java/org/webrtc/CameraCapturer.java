/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

import android.content.Context;

/**
 * Capturer of one camera of an enumerator's list. A camera is a device the stand-in does not
 * rebuild: it opens and closes, and switches along the list, but captures no frames.
 */
class CameraCapturer implements CameraVideoCapturer {
  private final String[] deviceNames;
  private final boolean[] frontFacing;
  private final CameraEventsHandler eventsHandler;
  private String cameraName;
  private CapturerObserver capturerObserver;
  private boolean capturing;

  /**
   * frontFacing tells, for each name of deviceNames, whether that camera faces the user.
   */
  CameraCapturer(String[] deviceNames, boolean[] frontFacing, String cameraName, CameraEventsHandler eventsHandler) {
    this.deviceNames = deviceNames;
    this.frontFacing = frontFacing;
    this.cameraName = cameraName;
    this.eventsHandler = eventsHandler;
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
      CapturerObserver capturerObserver) {
    this.capturerObserver = capturerObserver;
  }

  @Override
  public synchronized void startCapture(int width, int height, int framerate) {
    capturing = true;
    if (eventsHandler != null) {
      eventsHandler.onCameraOpening(cameraName);
    }
    capturerObserver.onCapturerStarted(true);
  }

  @Override
  public synchronized void stopCapture() {
    if (!capturing) {
      return;
    }
    capturing = false;
    capturerObserver.onCapturerStopped();
    if (eventsHandler != null) {
      eventsHandler.onCameraClosed();
    }
  }

  @Override
  public void changeCaptureFormat(int width, int height, int framerate) {
  }

  @Override
  public void dispose() {
    stopCapture();
  }

  @Override
  public boolean isScreencast() {
    return false;
  }

  /**
   * Moves to the next camera of the list.
   */
  @Override
  public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
    if (deviceNames.length < 2) {
      if (switchEventsHandler != null) {
        switchEventsHandler.onCameraSwitchError("No camera to switch to.");
      }
      return;
    }
    int index = java.util.Arrays.asList(deviceNames).indexOf(cameraName);
    index = (index + 1) % deviceNames.length;
    cameraName = deviceNames[index];
    if (switchEventsHandler != null) {
      switchEventsHandler.onCameraSwitchDone(frontFacing[index]);
    }
  }
}

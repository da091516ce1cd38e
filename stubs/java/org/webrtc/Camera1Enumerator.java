/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

import android.hardware.Camera;

/**
 * The device's cameras as the android.hardware.Camera API lists them.
 */
public class Camera1Enumerator implements CameraEnumerator {
  @Override
  public String[] getDeviceNames() {
    String[] names = new String[Camera.getNumberOfCameras()];
    for (int i = 0; i < names.length; i++) {
      String facing = isFrontFacing(i) ? "front" : "back";
      names[i] = "Camera " + i + ", Facing " + facing;
    }
    return names;
  }

  private static boolean isFrontFacing(int index) {
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(index, info);
    return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
  }

  @Override
  public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    String[] names = getDeviceNames();
    boolean[] front = new boolean[names.length];
    for (int i = 0; i < names.length; i++) {
      front[i] = isFrontFacing(i);
    }
    return new CameraCapturer(names, front, deviceName, eventsHandler);
  }
}

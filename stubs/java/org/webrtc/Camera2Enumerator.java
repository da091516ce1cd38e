/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * The device's cameras as the camera2 API lists them, by camera id.
 */
public class Camera2Enumerator implements CameraEnumerator {
  private final CameraManager cameraManager;

  public Camera2Enumerator(Context context) {
    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
  }

  public static boolean isSupported(Context context) {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  @Override
  public String[] getDeviceNames() {
    try {
      return cameraManager.getCameraIdList();
    } catch (CameraAccessException e) {
      Logging.e("Camera2Enumerator", "Camera access exception", e);
      return new String[] {};
    }
  }

  @Override
  public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    String[] names = getDeviceNames();
    boolean[] front = new boolean[names.length];
    for (int i = 0; i < names.length; i++) {
      try {
        Integer facing = cameraManager.getCameraCharacteristics(names[i]).get(CameraCharacteristics.LENS_FACING);
        front[i] = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
      } catch (CameraAccessException e) {
        Logging.e("Camera2Enumerator", "Camera access exception", e);
      }
    }
    return new CameraCapturer(names, front, deviceName, eventsHandler);
  }
}

/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * The application context, and the rotation of the device's display in degrees.
 */
public class ContextUtils {
  private static Context applicationContext;

  public static void initialize(Context context) {
    applicationContext = context;
  }

  /**
   * 0, 90, 180 or 270: how far the display is turned from its natural orientation.
   */
  public static int getDeviceOrientation(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    switch (wm.getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_90:
        return 90;
      case Surface.ROTATION_180:
        return 180;
      case Surface.ROTATION_270:
        return 270;
      default:
        return 0;
    }
  }
}

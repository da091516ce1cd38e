/*
 * Static facade over WhiteboardNativeJNI. Each method fetches one native constant, or evaluates
 * one scene predicate, on every call, with no caching on the Java side. The class also exposes
 * WhiteboardNativeConstants through the interface it implements.
 */
package com.lanvilio.whiteboard.jni;

import java.math.BigInteger;

public class WhiteboardNative implements WhiteboardNativeConstants {
  /**
   * User-ID constants are returned as BigInteger, so values above the signed long range can be
   * represented.
   */
  public static BigInteger getUSER_ID_NONE() {
    return WhiteboardNativeJNI.USER_ID_NONE_get();
  }

  public static BigInteger getUSER_ID_MAX() {
    return WhiteboardNativeJNI.USER_ID_MAX_get();
  }

  public static BigInteger getUSER_ID_ALL() {
    return WhiteboardNativeJNI.USER_ID_ALL_get();
  }

  public static BigInteger getUSER_ID_OTHER() {
    return WhiteboardNativeJNI.USER_ID_OTHER_get();
  }

  public static long getNEW_OBJECT_ID() {
    return WhiteboardNativeJNI.NEW_OBJECT_ID_get();
  }

  /**
   * The int scene code is classified natively; these four checks add no logic on the Java side.
   */
  public static boolean IsWhiteboard(int scene) {
    return WhiteboardNativeJNI.IsWhiteboard(scene);
  }

  public static boolean IsShareMark(int scene) {
    return WhiteboardNativeJNI.IsShareMark(scene);
  }

  public static boolean IsIdle(int scene) {
    return WhiteboardNativeJNI.IsIdle(scene);
  }

  public static boolean IsTalk(int scene) {
    return WhiteboardNativeJNI.IsTalk(scene);
  }

  public static String getRESID_PIC_SELECT_RECT() {
    return WhiteboardNativeJNI.RESID_PIC_SELECT_RECT_get();
  }

  public static String getRESID_BG_GRID() {
    return WhiteboardNativeJNI.RESID_BG_GRID_get();
  }

  public static String getRESID_BG_PAPER() {
    return WhiteboardNativeJNI.RESID_BG_PAPER_get();
  }

  public static String getRESID_PIC_SELECT_DEL() {
    return WhiteboardNativeJNI.RESID_PIC_SELECT_DEL_get();
  }

}

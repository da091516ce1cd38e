package com.lanvilio.whiteboard.jni;

import android.view.Surface;

/**
 * The whiteboard library's co-annotation system. Create returns null when the library gives no
 * system.
 */
public class CCoopshareSystem {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CCoopshareSystem(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CCoopshareSystem obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WhiteboardNativeJNI.delete_CCoopshareSystem(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The library keeps the system, so the wrapper does not own it.
   */
  public static CCoopshareSystem Create() {
    long cPtr = WhiteboardNativeJNI.CCoopshareSystem_Create();
    return (cPtr == 0) ? null : new CCoopshareSystem(cPtr, false);
  }

  public void Start() {
    WhiteboardNativeJNI.CCoopshareSystem_Start(swigCPtr, this);
  }

  public void Pause() {
    WhiteboardNativeJNI.CCoopshareSystem_Pause(swigCPtr, this);
  }

  public void Resume() {
    WhiteboardNativeJNI.CCoopshareSystem_Resume(swigCPtr, this);
  }

  public void Clear() {
    WhiteboardNativeJNI.CCoopshareSystem_Clear(swigCPtr, this);
  }

  public void SetMode(int mode) {
    WhiteboardNativeJNI.CCoopshareSystem_SetMode(swigCPtr, this, mode);
  }

  /**
   * type is a Scenes code.
   */
  public void SetCoopshareType(int type) {
    WhiteboardNativeJNI.CCoopshareSystem_SetCoopshareType(swigCPtr, this, type);
  }

  public void SetUtilsProp(String key, String value) {
    WhiteboardNativeJNI.CCoopshareSystem_SetUtilsProp(swigCPtr, this, key, value);
  }

  /**
   * The system draws into surface; null detaches it from any window.
   */
  public void UpdateWindow(Surface surface) {
    WhiteboardNativeJNI.CCoopshareSystem_UpdateWindow(swigCPtr, this, surface);
  }

  /**
   * Address of the native system, for CoopshareSystem.createWithSwig.
   */
  public long GetNativeHandle() {
    return WhiteboardNativeJNI.CCoopshareSystem_GetNativeHandle(swigCPtr, this);
  }

  public boolean TextEdit_HasFocus() {
    return WhiteboardNativeJNI.CCoopshareSystem_TextEdit_HasFocus(swigCPtr, this);
  }

  public void TextEdit_EndInput() {
    WhiteboardNativeJNI.CCoopshareSystem_TextEdit_EndInput(swigCPtr, this);
  }

}

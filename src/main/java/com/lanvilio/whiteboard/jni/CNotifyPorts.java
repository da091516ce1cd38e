package com.lanvilio.whiteboard.jni;

/**
 * Notices of the whiteboard library. Subclasses override the ones they want, and the instance
 * given to Set receives them.
 */
public class CNotifyPorts {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CNotifyPorts(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CNotifyPorts obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WhiteboardNativeJNI.delete_CNotifyPorts(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Connects the native object to this one, so that its notices reach the overriding methods.
   */
  public CNotifyPorts() {
    this(WhiteboardNativeJNI.new_CNotifyPorts(), true);
    WhiteboardNativeJNI.CNotifyPorts_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static void Set(CNotifyPorts p) {
    WhiteboardNativeJNI.CNotifyPorts_Set(CNotifyPorts.getCPtr(p), p);
  }

  public boolean ViewScaleRatioChanged(float fViewScale) {
    return WhiteboardNativeJNI.CNotifyPorts_ViewScaleRatioChangedSwigExplicitCNotifyPorts(swigCPtr, this, fViewScale);
  }

  public boolean NotifyNetworkWeak(boolean bWeak) {
    return WhiteboardNativeJNI.CNotifyPorts_NotifyNetworkWeakSwigExplicitCNotifyPorts(swigCPtr, this, bWeak);
  }

  public boolean NotifyScenesStashChange(int type, boolean bAdd) {
    return WhiteboardNativeJNI.CNotifyPorts_NotifyScenesStashChangeSwigExplicitCNotifyPorts(swigCPtr, this, type, bAdd);
  }

}

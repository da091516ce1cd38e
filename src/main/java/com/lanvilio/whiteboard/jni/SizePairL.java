/*
 * Same handle shape as SizePair, but for a native pair of longs; each field is read and written
 * through WhiteboardNativeJNI by pointer.
 */
package com.lanvilio.whiteboard.jni;

public class SizePairL {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SizePairL(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SizePairL obj) {
    // A null handle becomes pointer 0, so the copy constructor can pass a possibly null argument
    // through without dereferencing it in Java.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WhiteboardNativeJNI.delete_SizePairL(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SizePairL() {
    this(WhiteboardNativeJNI.new_SizePairL__SWIG_0(), true);
  }

  public SizePairL(long f, long s) {
    this(WhiteboardNativeJNI.new_SizePairL__SWIG_1(f, s), true);
  }

  public SizePairL(SizePairL p) {
    // The source object p goes to the native call along with its pointer, which keeps p reachable
    // so its finalizer cannot free the native pair during the copy.
    this(WhiteboardNativeJNI.new_SizePairL__SWIG_2(SizePairL.getCPtr(p), p), true);
  }

  public void setFirst(long value) {
    WhiteboardNativeJNI.SizePairL_first_set(swigCPtr, this, value);
  }

  public long getFirst() {
    return WhiteboardNativeJNI.SizePairL_first_get(swigCPtr, this);
  }

  public void setSecond(long value) {
    WhiteboardNativeJNI.SizePairL_second_set(swigCPtr, this, value);
  }

  public long getSecond() {
    return WhiteboardNativeJNI.SizePairL_second_get(swigCPtr, this);
  }

}

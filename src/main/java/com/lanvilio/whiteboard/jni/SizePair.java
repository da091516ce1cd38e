/*
 * Java handle for a native pair of ints. The object keeps only a native pointer and an ownership
 * flag, and each getter or setter passes that pointer to WhiteboardNativeJNI. The public
 * constructors always create an owned native pair, while the protected one can also wrap memory
 * owned elsewhere.
 */
package com.lanvilio.whiteboard.jni;

public class SizePair {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SizePair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SizePair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Ownership is cleared before the native delete and the pointer is zeroed after it, so a
    // second delete() or the later finalizer run does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WhiteboardNativeJNI.delete_SizePair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SizePair() {
    this(WhiteboardNativeJNI.new_SizePair__SWIG_0(), true);
  }

  public SizePair(int f, int s) {
    this(WhiteboardNativeJNI.new_SizePair__SWIG_1(f, s), true);
  }

  public SizePair(SizePair p) {
    this(WhiteboardNativeJNI.new_SizePair__SWIG_2(SizePair.getCPtr(p), p), true);
  }

  public void setFirst(int value) {
    WhiteboardNativeJNI.SizePair_first_set(swigCPtr, this, value);
  }

  public int getFirst() {
    return WhiteboardNativeJNI.SizePair_first_get(swigCPtr, this);
  }

  public void setSecond(int value) {
    WhiteboardNativeJNI.SizePair_second_set(swigCPtr, this, value);
  }

  public int getSecond() {
    return WhiteboardNativeJNI.SizePair_second_get(swigCPtr, this);
  }

}

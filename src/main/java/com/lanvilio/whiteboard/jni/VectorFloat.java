/*
 * Java handle for a native growable float array. Size, capacity, reserve, element access and
 * clearing all run natively against the stored pointer. Sizes and capacities come back as long,
 * while element indexes are int. Native memory is released at most once, through delete() or
 * finalize, and only when this handle owns it.
 */
package com.lanvilio.whiteboard.jni;

public class VectorFloat {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VectorFloat(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorFloat obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * After delete() the pointer is 0, so any later call on this handle passes a zero pointer to the
   * native side.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WhiteboardNativeJNI.delete_VectorFloat(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorFloat() {
    this(WhiteboardNativeJNI.new_VectorFloat__SWIG_0(), true);
  }

  public VectorFloat(long n) {
    this(WhiteboardNativeJNI.new_VectorFloat__SWIG_1(n), true);
  }

  public long size() {
    return WhiteboardNativeJNI.VectorFloat_size(swigCPtr, this);
  }

  public long capacity() {
    return WhiteboardNativeJNI.VectorFloat_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    WhiteboardNativeJNI.VectorFloat_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return WhiteboardNativeJNI.VectorFloat_isEmpty(swigCPtr, this);
  }

  public void clear() {
    WhiteboardNativeJNI.VectorFloat_clear(swigCPtr, this);
  }

  public void add(float x) {
    WhiteboardNativeJNI.VectorFloat_add(swigCPtr, this, x);
  }

  public float get(int i) {
    return WhiteboardNativeJNI.VectorFloat_get(swigCPtr, this, i);
  }

  public void set(int i, float val) {
    WhiteboardNativeJNI.VectorFloat_set(swigCPtr, this, i, val);
  }

}

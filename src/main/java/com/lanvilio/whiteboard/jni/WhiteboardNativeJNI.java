/*
 * Declares the native functions this package calls; each static method is bound by name to a
 * native function at run time. Pointers cross as long, where 0 stands for none and the proxies
 * turn it into null. The names follow a pattern: new_X returns a fresh native object, delete_X
 * frees one, and X_field_set and X_field_get reach struct fields. X_director_connect ties a Java
 * subclass instance to its native peer. The entries whose names end in SwigExplicit plus a class
 * name are the ones the proxies' own methods forward to.
 */
package com.lanvilio.whiteboard.jni;

import java.math.BigInteger;

/**
 * The native entry points of the whiteboard library (whiteboard_android). Each proxy class of this
 * package passes its native pointer, and itself to keep it reachable during the call.
 */
public class WhiteboardNativeJNI {
  /**
   * User id constants come back as BigInteger, which can hold values above Long.MAX_VALUE that a
   * long cannot.
   */
  public final static native BigInteger USER_ID_NONE_get();
  public final static native BigInteger USER_ID_MAX_get();
  public final static native BigInteger USER_ID_ALL_get();
  public final static native BigInteger USER_ID_OTHER_get();
  /**
   * The object id constant is returned as a plain long.
   */
  public final static native long NEW_OBJECT_ID_get();
  /**
   * Each of these four tests takes an int code and returns the native function's answer.
   */
  public final static native boolean IsWhiteboard(int jarg1);
  public final static native boolean IsShareMark(int jarg1);
  public final static native boolean IsIdle(int jarg1);
  public final static native boolean IsTalk(int jarg1);
  /**
   * Resource id strings; ReadPic in CPlatformPorts takes a resource id as its argument.
   */
  public final static native String RESID_PIC_SELECT_RECT_get();
  public final static native String RESID_BG_GRID_get();
  public final static native String RESID_BG_PAPER_get();
  public final static native String RESID_PIC_SELECT_DEL_get();

  /**
   * Three constructors: an empty pair, a pair from two ints, and a copy of an existing pair given
   * by pointer and proxy.
   */
  public final static native long new_SizePair__SWIG_0();
  public final static native long new_SizePair__SWIG_1(int jarg1, int jarg2);
  public final static native long new_SizePair__SWIG_2(long jarg1, SizePair jarg1_);
  public final static native void SizePair_first_set(long jarg1, SizePair jarg1_, int jarg2);
  public final static native int SizePair_first_get(long jarg1, SizePair jarg1_);
  public final static native void SizePair_second_set(long jarg1, SizePair jarg1_, int jarg2);
  public final static native int SizePair_second_get(long jarg1, SizePair jarg1_);
  public final static native void delete_SizePair(long jarg1);

  /**
   * The same pair with long fields and the same three constructors.
   */
  public final static native long new_SizePairL__SWIG_0();
  public final static native long new_SizePairL__SWIG_1(long jarg1, long jarg2);
  public final static native long new_SizePairL__SWIG_2(long jarg1, SizePairL jarg1_);
  public final static native void SizePairL_first_set(long jarg1, SizePairL jarg1_, long jarg2);
  public final static native long SizePairL_first_get(long jarg1, SizePairL jarg1_);
  public final static native void SizePairL_second_set(long jarg1, SizePairL jarg1_, long jarg2);
  public final static native long SizePairL_second_get(long jarg1, SizePairL jarg1_);
  public final static native void delete_SizePairL(long jarg1);

  /**
   * Float list. The second constructor takes a long count, size and capacity return long, and get
   * and set index with int.
   */
  public final static native long new_VectorFloat__SWIG_0();
  public final static native long new_VectorFloat__SWIG_1(long jarg1);
  public final static native long VectorFloat_size(long jarg1, VectorFloat jarg1_);
  public final static native long VectorFloat_capacity(long jarg1, VectorFloat jarg1_);
  public final static native void VectorFloat_reserve(long jarg1, VectorFloat jarg1_, long jarg2);
  public final static native boolean VectorFloat_isEmpty(long jarg1, VectorFloat jarg1_);
  public final static native void VectorFloat_clear(long jarg1, VectorFloat jarg1_);
  public final static native void VectorFloat_add(long jarg1, VectorFloat jarg1_, float jarg2);
  public final static native float VectorFloat_get(long jarg1, VectorFloat jarg1_, int jarg2);
  public final static native void VectorFloat_set(long jarg1, VectorFloat jarg1_, int jarg2, float jarg3);
  public final static native void delete_VectorFloat(long jarg1);

  /**
   * Created through the static Create function rather than a new_ entry, and freed through
   * delete_CCoopshareSystem.
   */
  public final static native long CCoopshareSystem_Create();
  public final static native void CCoopshareSystem_Start(long jarg1, CCoopshareSystem jarg1_);
  public final static native void CCoopshareSystem_Pause(long jarg1, CCoopshareSystem jarg1_);
  public final static native void CCoopshareSystem_Resume(long jarg1, CCoopshareSystem jarg1_);
  public final static native void CCoopshareSystem_Clear(long jarg1, CCoopshareSystem jarg1_);
  public final static native void CCoopshareSystem_SetMode(long jarg1, CCoopshareSystem jarg1_, int jarg2);
  public final static native void CCoopshareSystem_SetCoopshareType(long jarg1, CCoopshareSystem jarg1_, int jarg2);
  public final static native void CCoopshareSystem_SetUtilsProp(long jarg1, CCoopshareSystem jarg1_, String jarg2, String jarg3);
  /**
   * The window is typed as Object, so Java does not restrict what is passed here.
   */
  public final static native void CCoopshareSystem_UpdateWindow(long jarg1, CCoopshareSystem jarg1_, Object jarg2);
  public final static native long CCoopshareSystem_GetNativeHandle(long jarg1, CCoopshareSystem jarg1_);
  public final static native boolean CCoopshareSystem_TextEdit_HasFocus(long jarg1, CCoopshareSystem jarg1_);
  public final static native void CCoopshareSystem_TextEdit_EndInput(long jarg1, CCoopshareSystem jarg1_);
  public final static native void delete_CCoopshareSystem(long jarg1);

  /**
   * Notify ports follow the CPlatformPorts pattern of construct, connect and install through Set;
   * their explicit entries return boolean.
   */
  public final static native long new_CNotifyPorts();
  public final static native void CNotifyPorts_director_connect(CNotifyPorts obj, long cptr, boolean mem_own, boolean weak_global);
  public final static native void CNotifyPorts_Set(long jarg1, CNotifyPorts jarg1_);
  public final static native boolean CNotifyPorts_ViewScaleRatioChangedSwigExplicitCNotifyPorts(long jarg1, CNotifyPorts jarg1_, float jarg2);
  public final static native boolean CNotifyPorts_NotifyNetworkWeakSwigExplicitCNotifyPorts(long jarg1, CNotifyPorts jarg1_, boolean jarg2);
  public final static native boolean CNotifyPorts_NotifyScenesStashChangeSwigExplicitCNotifyPorts(long jarg1, CNotifyPorts jarg1_, int jarg2, boolean jarg3);
  public final static native void delete_CNotifyPorts(long jarg1);

  /**
   * Entries behind CPlatformPorts. The text entries take flags as long and return a pointer to an
   * info struct, with 0 for none.
   */
  public final static native long new_CPlatformPorts();
  public final static native void CPlatformPorts_director_connect(CPlatformPorts obj, long cptr, boolean mem_own, boolean weak_global);
  /**
   * SetPorts is static on the Java side and takes the proxy being installed instead of a receiver.
   */
  public final static native void CPlatformPorts_SetPorts(long jarg1, CPlatformPorts jarg1_);
  public final static native void CPlatformPorts_RequestInputMethodSwigExplicitCPlatformPorts(long jarg1, CPlatformPorts jarg1_);
  public final static native void CPlatformPorts_RequestInputDialogSwigExplicitCPlatformPorts(long jarg1, CPlatformPorts jarg1_);
  public final static native void CPlatformPorts_CloseInputMethodSwigExplicitCPlatformPorts(long jarg1, CPlatformPorts jarg1_);
  public final static native long CPlatformPorts_GetTextInfoSwigExplicitCPlatformPorts(long jarg1, CPlatformPorts jarg1_, String jarg2, String jarg3, float jarg4, long jarg5);
  public final static native long CPlatformPorts_RenderTextSwigExplicitCPlatformPorts(long jarg1, CPlatformPorts jarg1_, String jarg2, String jarg3, float jarg4, long jarg5);
  public final static native long CPlatformPorts_ReadPicSwigExplicitCPlatformPorts(long jarg1, CPlatformPorts jarg1_, String jarg2);
  public final static native void CPlatformPorts_CoopshareTypeChangeSwigExplicitCPlatformPorts(long jarg1, CPlatformPorts jarg1_, int jarg2);
  /**
   * Called only from CPlatformPorts.delete while the proxy owns the object.
   */
  public final static native void delete_CPlatformPorts(long jarg1);

  /**
   * Struct entries for TextInfo. Its fields can only be set, except seqWidth, whose get returns
   * the address of the native list.
   */
  public final static native long new_CPlatformPorts_TextInfo();
  public final static native void CPlatformPorts_TextInfo_width_set(long jarg1, CPlatformPorts.TextInfo jarg1_, int jarg2);
  public final static native void CPlatformPorts_TextInfo_height_set(long jarg1, CPlatformPorts.TextInfo jarg1_, int jarg2);
  public final static native long CPlatformPorts_TextInfo_seqWidth_get(long jarg1, CPlatformPorts.TextInfo jarg1_);
  public final static native void delete_CPlatformPorts_TextInfo(long jarg1);

  /**
   * TextureInfo adds texId to the same layout.
   */
  public final static native long new_CPlatformPorts_TextureInfo();
  public final static native void CPlatformPorts_TextureInfo_texId_set(long jarg1, CPlatformPorts.TextureInfo jarg1_, int jarg2);
  public final static native void CPlatformPorts_TextureInfo_width_set(long jarg1, CPlatformPorts.TextureInfo jarg1_, int jarg2);
  public final static native void CPlatformPorts_TextureInfo_height_set(long jarg1, CPlatformPorts.TextureInfo jarg1_, int jarg2);
  public final static native long CPlatformPorts_TextureInfo_seqWidth_get(long jarg1, CPlatformPorts.TextureInfo jarg1_);
  public final static native void delete_CPlatformPorts_TextureInfo(long jarg1);

  /**
   * PicData has setters for texId, width and height, and no list.
   */
  public final static native long new_CPlatformPorts_PicData();
  public final static native void CPlatformPorts_PicData_texId_set(long jarg1, CPlatformPorts.PicData jarg1_, int jarg2);
  public final static native void CPlatformPorts_PicData_width_set(long jarg1, CPlatformPorts.PicData jarg1_, int jarg2);
  public final static native void CPlatformPorts_PicData_height_set(long jarg1, CPlatformPorts.PicData jarg1_, int jarg2);
  public final static native void delete_CPlatformPorts_PicData(long jarg1);
}

/*
 * Wraps a native platform-ports object in a Java proxy that holds its address and an ownership
 * flag. The public constructor creates the native object and connects it to this Java instance,
 * and SetPorts then hands both the pointer and the object to the library. Each port method
 * forwards to its native entry with this object's pointer. The three nested structs are filled
 * through setters that write straight into native memory. Native memory is freed at most once, by
 * delete or by finalize, and only by a proxy that owns it.
 */
package com.lanvilio.whiteboard.jni;

/**
 * Platform side of the whiteboard library: the input method, text measuring and rendering, and
 * pictures. Subclasses override the calls, and the instance given to SetPorts receives them.
 */
public class CPlatformPorts {
  /**
   * Native address of the wrapped object. It is 0 after delete, and every later call on this proxy
   * then passes 0.
   */
  private transient long swigCPtr;
  /**
   * True when this proxy must free the native object. It is cleared before the native delete, so a
   * second delete or a later finalize cannot free the object again.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native pointer; cMemoryOwn decides whether delete frees it.
   */
  protected CPlatformPorts(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CPlatformPorts obj) {
    // A null proxy maps to pointer 0, which is what SetPorts passes for null.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    // Runs delete when the proxy is collected, so an owned native object that was never deleted
    // explicitly can still be freed.
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WhiteboardNativeJNI.delete_CPlatformPorts(swigCPtr);
      }
      // Cleared even for a borrowed pointer, so the proxy stops using memory it does not own.
      swigCPtr = 0;
    }
  }

  /**
   * Connects the native object to this one, so that the library's calls reach the overriding
   * methods.
   */
  public CPlatformPorts() {
    // Creates the native object and marks this proxy as its owner before the connect call uses the
    // pointer.
    this(WhiteboardNativeJNI.new_CPlatformPorts(), true);
    WhiteboardNativeJNI.CPlatformPorts_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

  public static void SetPorts(CPlatformPorts p) {
    // With null, getCPtr gives 0, and both values go to the native call as they are.
    WhiteboardNativeJNI.CPlatformPorts_SetPorts(CPlatformPorts.getCPtr(p), p);
  }

  public void RequestInputMethod() {
    // Forwards to the native entry with this object's pointer; a subclass that overrides this
    // method takes the call instead.
    WhiteboardNativeJNI.CPlatformPorts_RequestInputMethodSwigExplicitCPlatformPorts(swigCPtr, this);
  }

  public void RequestInputDialog() {
    WhiteboardNativeJNI.CPlatformPorts_RequestInputDialogSwigExplicitCPlatformPorts(swigCPtr, this);
  }

  public void CloseInputMethod() {
    WhiteboardNativeJNI.CPlatformPorts_CloseInputMethodSwigExplicitCPlatformPorts(swigCPtr, this);
  }

  /**
   * Size of text in the font, and the width of each character.
   */
  public TextInfo GetTextInfo(String text, String fontname, float size, long flags) {
    long cPtr = WhiteboardNativeJNI.CPlatformPorts_GetTextInfoSwigExplicitCPlatformPorts(swigCPtr, this, text, fontname, size, flags);
    // A 0 from the native side becomes null. Any other pointer becomes an owned TextInfo, so its
    // delete or finalize frees the native info.
    return (cPtr == 0) ? null : new TextInfo(cPtr, true);
  }

  /**
   * text drawn into a GL texture, with its size and the width of each character.
   */
  public TextureInfo RenderText(String text, String fontname, float size, long flags) {
    long cPtr = WhiteboardNativeJNI.CPlatformPorts_RenderTextSwigExplicitCPlatformPorts(swigCPtr, this, text, fontname, size, flags);
    // Same mapping as GetTextInfo: 0 gives null, and any other pointer gives an owned TextureInfo.
    return (cPtr == 0) ? null : new TextureInfo(cPtr, true);
  }

  /**
   * The picture of a resource id as a GL texture.
   */
  public PicData ReadPic(String pic) {
    long cPtr = WhiteboardNativeJNI.CPlatformPorts_ReadPicSwigExplicitCPlatformPorts(swigCPtr, this, pic);
    // Same 0-to-null mapping; a PicData made here owns its native data.
    return (cPtr == 0) ? null : new PicData(cPtr, true);
  }

  /**
   * type is the new Scenes code.
   */
  public void CoopshareTypeChange(int type) {
    // Forwards the code unchanged; nothing on the Java side checks its range.
    WhiteboardNativeJNI.CPlatformPorts_CoopshareTypeChangeSwigExplicitCPlatformPorts(swigCPtr, this, type);
  }

  /**
   * Text measurement result with set-only size fields and a native list of character widths.
   */
  public static class TextInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected TextInfo(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          WhiteboardNativeJNI.delete_CPlatformPorts_TextInfo(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public TextInfo() {
      // Makes a fresh native info owned by this proxy; the setters write into that native struct.
      this(WhiteboardNativeJNI.new_CPlatformPorts_TextInfo(), true);
    }

    public void setWidth(int value) {
      WhiteboardNativeJNI.CPlatformPorts_TextInfo_width_set(swigCPtr, this, value);
    }

    public void setHeight(int value) {
      WhiteboardNativeJNI.CPlatformPorts_TextInfo_height_set(swigCPtr, this, value);
    }

    /**
     * The list is the native one, so what is added to it stays in this info.
     */
    public VectorFloat getSeqWidth() {
      long cPtr = WhiteboardNativeJNI.CPlatformPorts_TextInfo_seqWidth_get(swigCPtr, this);
      // The list proxy gets false as its ownership flag, while the info got true; the list's
      // memory belongs to this info.
      return (cPtr == 0) ? null : new VectorFloat(cPtr, false);
    }
  }

  /**
   * Same layout as TextInfo, plus the id of the GL texture holding the drawn text.
   */
  public static class TextureInfo {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected TextureInfo(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          WhiteboardNativeJNI.delete_CPlatformPorts_TextureInfo(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public TextureInfo() {
      this(WhiteboardNativeJNI.new_CPlatformPorts_TextureInfo(), true);
    }

    public void setTexId(int value) {
      WhiteboardNativeJNI.CPlatformPorts_TextureInfo_texId_set(swigCPtr, this, value);
    }

    public void setWidth(int value) {
      WhiteboardNativeJNI.CPlatformPorts_TextureInfo_width_set(swigCPtr, this, value);
    }

    public void setHeight(int value) {
      WhiteboardNativeJNI.CPlatformPorts_TextureInfo_height_set(swigCPtr, this, value);
    }

    public VectorFloat getSeqWidth() {
      long cPtr = WhiteboardNativeJNI.CPlatformPorts_TextureInfo_seqWidth_get(swigCPtr, this);
      // Same non-owning list view as TextInfo's getSeqWidth.
      return (cPtr == 0) ? null : new VectorFloat(cPtr, false);
    }
  }

  /**
   * Texture id and pixel size of a read picture, with no character widths.
   */
  public static class PicData {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected PicData(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          WhiteboardNativeJNI.delete_CPlatformPorts_PicData(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public PicData() {
      this(WhiteboardNativeJNI.new_CPlatformPorts_PicData(), true);
    }

    public void setTexId(int value) {
      WhiteboardNativeJNI.CPlatformPorts_PicData_texId_set(swigCPtr, this, value);
    }

    public void setWidth(int value) {
      WhiteboardNativeJNI.CPlatformPorts_PicData_width_set(swigCPtr, this, value);
    }

    public void setHeight(int value) {
      WhiteboardNativeJNI.CPlatformPorts_PicData_height_set(swigCPtr, this, value);
    }
  }

}

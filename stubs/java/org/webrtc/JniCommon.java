/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Frame memory handed between the app and the engine by address. With no native memory here, an
 * address is a handle to a direct buffer in a table: nativeCreateLogicFrame copies a frame's planes
 * into new buffers, nativeCreateByteBuffer gives the buffer of an address, and the free calls drop
 * them.
 */
public class JniCommon {
  private static final Map<Long, ByteBuffer> buffers = new ConcurrentHashMap<>();
  private static final AtomicLong nextAddress = new AtomicLong(1);

  /**
   * The first size bytes of the memory at address, or null for an unknown address.
   */
  public static ByteBuffer nativeCreateByteBuffer(long address, int size) {
    ByteBuffer buffer = buffers.get(address);
    if (buffer == null) {
      return null;
    }
    ByteBuffer view = buffer.duplicate();
    view.clear();
    view.limit(Math.min(size, view.capacity()));
    return view.slice();
  }

  /**
   * Copies the remaining bytes of each plane into new memory and describes them in a NativeFrame.
   */
  public static NativeFrame nativeCreateLogicFrame(ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV,
      int strideY, int strideU, int strideV, int width, int height, int rotation) {
    NativeFrame frame = new NativeFrame();
    frame.setyBufferSize(dataY.remaining());
    frame.setuBufferSize(dataU.remaining());
    frame.setvBufferSize(dataV.remaining());
    frame.setyBufferAddr(store(dataY));
    frame.setuBufferAddr(store(dataU));
    frame.setvBufferAddr(store(dataV));
    frame.setyStride(strideY);
    frame.setuStride(strideU);
    frame.setvStride(strideV);
    frame.setWidth(width);
    frame.setHeight(height);
    frame.setRotation(rotation);
    return frame;
  }

  public static void nativeFreeLogicFrame(long addressY, long addressU, long addressV) {
    buffers.remove(addressY);
    buffers.remove(addressU);
    buffers.remove(addressV);
  }

  /**
   * Frees every frame made by nativeCreateLogicFrame.
   */
  public static void nativeCleanLogicFrame() {
    buffers.clear();
  }

  private static long store(ByteBuffer data) {
    ByteBuffer copy = ByteBuffer.allocateDirect(data.remaining());
    copy.put(data.duplicate());
    copy.flip();
    long address = nextAddress.getAndIncrement();
    buffers.put(address, copy);
    return address;
  }
}

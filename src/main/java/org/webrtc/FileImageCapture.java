/*
 * Acts as a WebRTC VideoCapturer that replays one raw I420 image from a file as a steady stream of
 * frames. startCapture schedules a Timer that calls tick at the requested rate. tick asks
 * ImageReaderI420 for a frame, hands it to the observer and releases it. The reader loads the
 * image once and returns a fresh copy for each frame. initialize must run before startCapture
 * because tick uses the observer, and dispose, tick and start/stop share the object lock.
 */
package org.webrtc;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class FileImageCapture implements VideoCapturer {
  private static final String TAG = "FileImageCapture";

  private final ImageReader videoReader;
  /**
   * A cancelled java.util.Timer cannot be rescheduled, so startCapture replaces both the timer and
   * its task each time.
   */
  private Timer timer = new Timer();
  private CapturerObserver capturerObserver;

  private class CaptureTask extends TimerTask {
    @Override
    public void run() {
      tick();
    }
  }

  private TimerTask tickTask = new CaptureTask();
  private boolean disposed;

  public FileImageCapture(String imagePath, int imageW, int imageH) throws IOException {
    try {
      videoReader = new ImageReaderI420(imagePath, imageW, imageH);
    } catch (IOException e) {
      Logging.d(TAG, "Could not open video file: " + imagePath);
      throw e;
    }
  }

  public void tick() {
    VideoFrame videoFrame;
    // Checking disposed and reading the frame under the lock that dispose holds keeps a tick from
    // reading after the reader is closed. The observer call runs outside the lock.
    synchronized (this) {
      if (disposed) {
        return;
      }
      videoFrame = videoReader.getFrame();
    }
    capturerObserver.onFrameCaptured(videoFrame);
    videoFrame.release();
  }

  @Override
  public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
      CapturerObserver capturerObserver) {
    this.capturerObserver = capturerObserver;
  }

  @Override
  public synchronized void startCapture(int width, int height, int frameRate) {
    Logging.d(TAG, "FileImageCapture-startCapture");
    timer.cancel();
    timer = new Timer();
    tickTask = new CaptureTask();
    // The period is 1000/frameRate milliseconds, so 30 fps gives 33 ms. frameRate 0 throws
    // ArithmeticException, and a rate above 1000 gives period 0, which Timer.schedule rejects.
    timer.schedule(tickTask, 0, 1000 / frameRate);
  }

  @Override
  public synchronized void stopCapture() throws InterruptedException {
    Logging.d(TAG, "FileImageCapture-stopCapture");
    // Only cancels the timer; a later startCapture creates a new one, so capture can resume.
    timer.cancel();
  }

  @Override
  public void changeCaptureFormat(int width, int height, int frameRate) {
    // Empty on purpose
  }

  @Override
  public synchronized void dispose() {
    Logging.d(TAG, "FileImageCapture-dispose");
    timer.cancel();
    disposed = true;
    videoReader.close();
  }

  @Override
  public boolean isScreencast() {
    return false;
  }

  private interface ImageReader {
    VideoFrame getFrame();
    void close();
  }

  private static class ImageReaderI420 implements ImageReader {
    private static final String TAG = "ImageReaderI420";
    private static final int FRAME_DELIMETER_LENGTH = "FRAME".length() + 1;
    private static final String Y4M_FRAME_DELIMETER = "FRAME";
    private final RandomAccessFile mediaFile;
    private final FileChannel mediaFileChannel;
    private final int frameWidth;
    private final int frameHeight;
    private final long videoStart;
    private JavaI420Buffer mCacheBuffer;

    /**
     * The file must hold exactly the Y, U and V planes of an imageW x imageH I420 image, read from
     * offset 0.
     */
    public ImageReaderI420(String YUVFilePath, int imageW, int imageH) throws IOException {
      videoStart = 0;
      mediaFile = new RandomAccessFile(YUVFilePath, "r");

      mediaFileChannel = mediaFile.getChannel();
      this.frameWidth = imageW;
      this.frameHeight = imageH;
      Logging.d(TAG, "frame dim: (" + imageW + ", " + imageH + ")");
    }

    @Override
    public VideoFrame getFrame() {
      // elapsedRealtime is in milliseconds, so timestamps are converted to nanoseconds but keep
      // millisecond precision.
      long captureTimeNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());

      // The image is read once and cached; every frame is a copy of it
      if (mCacheBuffer == null) {
        // Each read fills one plane in file order: Y, then U, then V. For 640x480, that is 307200
        // bytes of Y and 76800 each of U and V. The file is then closed, so later calls use only
        // the cache.
        mCacheBuffer = JavaI420Buffer.allocate(frameWidth, frameHeight);
        final ByteBuffer dataY = mCacheBuffer.getDataY();
        final ByteBuffer dataU = mCacheBuffer.getDataU();
        final ByteBuffer dataV = mCacheBuffer.getDataV();
        try {
          // Read the three buffers in sequence
          mediaFileChannel.read(dataY);
          mediaFileChannel.read(dataU);
          mediaFileChannel.read(dataV);
        } catch (IOException e) {
          throw new RuntimeException(e);
        }

        try {
          mediaFile.close();
        } catch (IOException e) {
          Logging.e(TAG, "Problem closing file", e);
        }
      }

      // Every frame gets its own newly allocated buffer, so releasing a frame in tick never frees
      // the cached image.
      JavaI420Buffer i420Buffer = JavaI420Buffer.allocate(frameWidth, frameHeight);
      ByteBuffer sourceBuf = mCacheBuffer.getDataY();
      ByteBuffer destBuf = i420Buffer.getDataY();
      destBuf.put(sourceBuf);

      sourceBuf = mCacheBuffer.getDataU();
      destBuf = i420Buffer.getDataU();
      destBuf.put(sourceBuf);

      sourceBuf = mCacheBuffer.getDataV();
      destBuf = i420Buffer.getDataV();
      destBuf.put(sourceBuf);

      return new VideoFrame(i420Buffer, 0 /* rotation */, captureTimeNs);
    }

    @Override
    public void close() {
      // Releases the cached image and closes the file, which getFrame may already have closed
      // after the first read.
      try {
        mediaFile.close();
      } catch (IOException e) {
        Logging.e(TAG, "Problem closing file", e);
      }
      // Closing an already closed RandomAccessFile has no effect, so the earlier close in getFrame
      // does no harm.
      if (mCacheBuffer != null) {
        mCacheBuffer.release();
      } else {
        Logging.e(TAG, "Close when cacheBuffer is null!");
      }
    }
  }
}

/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView that video frames are given to. The stand-in draws nothing: it drops frames above
 * the set frame rate, and tells its events of the first frame and of each change of resolution.
 */
public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, VideoSink {
  private RendererCommon.RendererEvents rendererEvents;
  private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
  private boolean enableHardwareScaler;
  private boolean mirror;
  private float maxFps = Float.POSITIVE_INFINITY;
  private long lastRenderTimeNs;
  private boolean firstFrameRendered;
  private int frameWidth;
  private int frameHeight;
  private int frameRotation;

  public SurfaceViewRenderer(Context context) {
    super(context);
    getHolder().addCallback(this);
  }

  public SurfaceViewRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
    getHolder().addCallback(this);
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new GlRectDrawer());
  }

  /**
   * The EGL context, config attributes and drawer are ignored here, where the library builds its
   * renderer from them.
   */
  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
      int[] configAttributes, GlRectDrawer drawer) {
    this.rendererEvents = rendererEvents;
    synchronized (this) {
      firstFrameRendered = false;
      frameWidth = 0;
      frameHeight = 0;
      frameRotation = 0;
    }
  }

  /**
   * Unlike the library, which also tears down its render thread and EGL state, this only drops the
   * events.
   */
  public void release() {
    rendererEvents = null;
  }

  public void setScalingType(RendererCommon.ScalingType scalingType) {
    this.scalingType = scalingType;
  }

  public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation,
      RendererCommon.ScalingType scalingTypeMismatchOrientation) {
    // The mismatch type is ignored here; the library uses it when the frame's orientation and the
    // view's differ.
    this.scalingType = scalingTypeMatchOrientation;
  }

  /**
   * Stored only; unlike the library, neither the hardware scaler nor mirroring changes anything
   * here, since nothing is drawn.
   */
  public void setEnableHardwareScaler(boolean enabled) {
    enableHardwareScaler = enabled;
  }

  public void setMirror(boolean mirror) {
    this.mirror = mirror;
  }

  /**
   * At most fps frames a second are rendered; 0 pauses.
   */
  public synchronized void setFpsReduction(float fps) {
    maxFps = fps;
  }

  public synchronized void disableFpsReduction() {
    maxFps = Float.POSITIVE_INFINITY;
  }

  public synchronized void pauseVideo() {
    maxFps = 0;
  }

  @Override
  public void onFrame(VideoFrame frame) {
    RendererCommon.RendererEvents events;
    boolean first = false;
    boolean resolutionChanged = false;
    synchronized (this) {
      if (maxFps <= 0) {
        return;
      }
      long now = System.nanoTime();
      if (maxFps != Float.POSITIVE_INFINITY && lastRenderTimeNs != 0
          && now - lastRenderTimeNs < (long) (1_000_000_000L / maxFps)) {
        return;
      }
      lastRenderTimeNs = now;
      events = rendererEvents;
      if (!firstFrameRendered) {
        firstFrameRendered = true;
        first = true;
      }
      if (frame.getBuffer().getWidth() != frameWidth || frame.getBuffer().getHeight() != frameHeight
          || frame.getRotation() != frameRotation) {
        frameWidth = frame.getBuffer().getWidth();
        frameHeight = frame.getBuffer().getHeight();
        frameRotation = frame.getRotation();
        resolutionChanged = true;
      }
    }
    if (events != null) {
      if (first) {
        events.onFirstFrameRendered();
      }
      if (resolutionChanged) {
        events.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
      }
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
  }

  /**
   * The name of the view's id, for logs; empty when it has none.
   */
  protected String getResourceName() {
    try {
      return getResources().getResourceEntryName(getId());
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }
}

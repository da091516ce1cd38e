/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

/**
 * An EGL context holder. The stand-in has no EGL: its context is a token that renderers and
 * texture helpers are given, and release drops nothing.
 */
public interface EglBase {
  interface Context {
  }

  int[] CONFIG_PLAIN = {};

  static EglBase create(Context sharedContext, int[] configAttributes) {
    final Context context = new Context() {
    };
    return new EglBase() {
      @Override
      public Context getEglBaseContext() {
        return context;
      }

      @Override
      public void release() {
      }
    };
  }

  Context getEglBaseContext();

  void release();
}

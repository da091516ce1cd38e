/*
 * Stand-in for the vendor-patched WebRTC (org.webrtc), which no registry serves with the members
 * this app calls. Called members only; no native library.
 */
package org.webrtc;

/**
 * The GL drawer a renderer is given. The stand-in's renderers draw nothing, so it holds nothing.
 */
public class GlRectDrawer {
}

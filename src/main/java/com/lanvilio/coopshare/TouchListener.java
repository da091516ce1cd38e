package com.lanvilio.coopshare;

import android.view.MotionEvent;

/**
 * Hears the touch events that reach a co-annotation surface.
 */
public interface TouchListener {
    void onDispatchTouchEvent(MotionEvent event);
}

/*
 * Contract for a whiteboard surface view that exposes its CoopShareViewHelper plus the View touch,
 * focus, text-editor and lifecycle methods and an unbind step.
 */
package com.lanvilio.coopshare;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.lanvilio.manager.CoopShareViewHelper;

public interface CoopShareSurfaceViewExpand {

    CoopShareViewHelper getCoopHelper();

    boolean onCheckIsTextEditor();

    boolean onTouchEvent(MotionEvent event);

    boolean dispatchTouchEvent(MotionEvent event);

    void onPause();

    void onResume();

    void unbind();

    void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect);

}

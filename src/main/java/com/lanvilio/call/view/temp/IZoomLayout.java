/*
 * Contract for a view group that zooms one added view: callers read or reset the scale, add or
 * remove the zoomed view, force horizontal scrollability, and query finger count and boundary
 * state.
 */
package com.lanvilio.call.view.temp;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public interface IZoomLayout {

    float getScale();

    void resetScale();

    ViewParent getParent();

    void addZoomView(View rootView, ViewGroup.LayoutParams layoutParams);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void removeView(View zoomView);

    void setAlwaysCanScrollHorizontally(int direction);

    boolean isBoundaryState(boolean moveLeft, boolean stopMove);

    boolean isSingleFinger();

    void setTag(Object o);
}

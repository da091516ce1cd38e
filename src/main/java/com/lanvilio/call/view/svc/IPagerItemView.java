package com.lanvilio.call.view.svc;

import android.view.MotionEvent;

/**
 * A page of the video pager: it shows one PagerModel (the tag holds the model it shows) and tells
 * the pager whether a touch belongs to a draggable window inside it.
 */
public interface IPagerItemView {
    void setData(PagerModel model);

    void setTag(Object tag);

    Object getTag();

    void release();

    boolean isSingleFinger();

    boolean isDragTargetTouchDown();

    boolean isInDragTargetRect(MotionEvent event);
}

package com.lanvilio.call.view.temp;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.svc.IPagerItemView;

/**
 * Pager item that shows a big and a small video, each of which can be the local one; the
 * local/remote flags passed to the switch and boundary methods describe the current placement.
 */
public interface IDoubleVideoView extends IPagerItemView {


    /**
     * Called when the two video windows trade places.
     */
    interface OnWindowSwitch {
        void onWindowSwitch(boolean isSwitch);
    }

    boolean isVolumnAdjustEnabled();

    void setOnWindowSwitch(OnWindowSwitch onWindowSwitch);

    void setBigVideoContainerVisible(boolean isVisible);

    void setVideoMarginBottom(int localMarginBottom, int bigMarginTop, int bigMarginBottom, int smallMarginBottom);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    ViewParent getParent();

    <T extends View> T findViewById(int id);

    void setStopMyVideo(boolean show);

    void switchVideoPosition(boolean smallIsLocal, boolean bigIsLocal);

    void switchPosition(boolean smallIsLocal, boolean bigIsLocal);

    void resetBigVideoScale();

    ScalableLayout getSmallVideoContainer();

    void setSmallVideoVisible(boolean b);

    boolean isSmallVideoVisible();

    boolean isInBoundary(boolean smallIsLocal, boolean b);

    @Override
    void release();

    @Override
    void setTag(Object zoom);

    @Override
    boolean isSingleFinger();

    @Override
    boolean isDragTargetTouchDown();

    @Override
    boolean isInDragTargetRect(MotionEvent event);

}

package com.lanvilio.call.view.temp;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.svc.IPagerItemView;

/**
 * Pager item that shows a big and a small video, each of which can be the local one; the
 * switch methods take the new placement and a flag that forces the switch.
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

    void setVideoMarginBottom(int left, int top, int right, int bottom);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    ViewParent getParent();

    <T extends View> T findViewById(int id);

    void setStopMyVideo(boolean stopMyVideo);

    void switchVideoPosition(boolean smallVideoLocal, boolean forceSwitch);

    void switchPosition(boolean smallAsBig, boolean forceSwitch);

    void resetBigVideoScale();

    ScalableLayout getSmallVideoContainer();

    void setSmallVideoVisible(boolean b);

    boolean isSmallVideoVisible();

    boolean isInBoundary(boolean moveLeft, boolean stopMove);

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

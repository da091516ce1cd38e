/*
 * A zoomable page that shows a single video. It hosts one container filling its area and binds
 * that container to the first entry of a PagerModel. Its drag hooks always report that there is no
 * drag target.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SingleVideoView extends ZoomLayout implements IPagerItemView {
    private VideoContainerView mVideoContainerView;

    public SingleVideoView(Context context, AttributeSet attrs, boolean shareMode) {
        super(context, attrs);
        // In share mode the container is a whiteboard container with cooperation left enabled;
        // otherwise it is a plain video container.
        if (shareMode) {
            mVideoContainerView = (VideoContainerView) new WhiteBoardContainerView(context, null);
            ((WhiteBoardContainerView) mVideoContainerView).setDisableCoop(false);
        } else {
            mVideoContainerView = new VideoContainerView(context, null);
        }
        addZoomView(mVideoContainerView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setData(PagerModel model) {
        // A null model leaves the container as it was. An empty model passes VideoType.INVALID and
        // vid -100, the out-of-range fallbacks from PagerModel. The layout is updated for the type
        // before the surface gets its vid.
        if (model != null) {
            mVideoContainerView.updateLayout(model.getVideoTypeIndexOf(0));
            mVideoContainerView.getSurface().setVid(model.getVideoIdIndexOf(0)).setVideoType(model.getVideoTypeIndexOf(0));
        }
    }


    @Override
    public boolean isInDragTargetRect(MotionEvent event) {
        return false;
    }

    @Override
    public boolean isDragTargetTouchDown() {
        return false;
    }

    @Override
    public void release() {
        if (mVideoContainerView != null && mVideoContainerView.getSurface() != null) {
            mVideoContainerView.getSurface().release();
        }
    }
}

/*
 * Supplies the call screen's views to states: the overlay layer, double and paged video views, the
 * sharing view, small-video container and audio-video layer.
 */
package com.lanvilio.call.state;

import android.view.View;
import android.widget.FrameLayout;

import com.lanvilio.call.view.AudioVideoLayer;
import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.VideoPagerView;
import com.lanvilio.call.view.temp.IDoubleVideoView;

public interface IViewProvider {
    FrameLayout getOverlayerLayout();

    IDoubleVideoView getDoubleVideoView();

    VideoPagerView getVideoPagerView();

    View getSharingView();

    ScalableLayout getSmallVideoContainer();

    AudioVideoLayer getAudioVideoLayer();
}

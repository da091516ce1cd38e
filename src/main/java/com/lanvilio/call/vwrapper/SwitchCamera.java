/*
 * Adds a camera-switch button inside the small video window and shows it only while that window
 * holds the local camera and the camera is not muted. init gets the double video view and the
 * small container from the fragment, registers for window swaps and media events, then draws once.
 * Swaps and mute changes both go through refreshUi. Tapping the button asks the media service to
 * switch cameras.
 */
package com.lanvilio.call.vwrapper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanvilio.call.CallFragment;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.yltalk.R;

public class SwitchCamera extends AbsViewWrapper implements IDoubleVideoView.OnWindowSwitch, View.OnClickListener {
    private ScalableLayout mSmallVideoContainer;
    private AppCompatImageView mSwitchCameraSmall;
    private IDoubleVideoView mDoubleVideoView;

    /**
     * Starts true, meaning local video is taken to be in the small window until the double video
     * view reports a swap.
     */
    private boolean mSmallVideoLocal = true;

    @Override
    public void init(CallFragment fragment, AbsTalkingState absTalkingState, Bundle bundle) {
        super.init(fragment, absTalkingState, bundle);
        mDoubleVideoView = fragment.getSvcVideoPagerView().getDoubleVideoView();
        mSmallVideoContainer = fragment.getSmallVideoContainer();
        mDoubleVideoView.setOnWindowSwitch(this);

        LayoutInflater inflater = LayoutInflater.from(mFragment.getActivity());
        // Inflated with attachToRoot set to true, so the button lives inside the small video
        // container and findViewById on that container finds it.
        inflater.inflate(R.layout.tk_switch_camera_small, mSmallVideoContainer, true);

        mSwitchCameraSmall = mSmallVideoContainer.findViewById(R.id.switch_camera_small);
        mSwitchCameraSmall.setOnClickListener(this);

        ServiceManager.getMediaService().addMediaListener(mediaListener);
        refreshUi();
    }

    @Override
    public void destory() {
        super.destory();
        ServiceManager.getMediaService().removeMeidiaListener(mediaListener);
    }

    @Override
    public void onWindowSwitch(boolean smallVideoLocal) {
        mSmallVideoLocal = smallVideoLocal;
        refreshUi();
    }

    private void refreshUi() {
        // Mute is checked first, so a muted camera hides the button even when local video is in
        // the small window.
        if (ServiceManager.getMediaService().isCameraMute()) {
            mSwitchCameraSmall.setVisibility(View.GONE);
            return;
        }

        if (mSmallVideoLocal) {
            mSwitchCameraSmall.setVisibility(View.VISIBLE);
        } else {
            mSwitchCameraSmall.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_camera_small) {
            // Only the switch button uses this listener; the id check keeps any other view from
            // switching the camera.
            ServiceManager.getMediaService().switchCamera();
        }
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
    }

    private IMediaListener mediaListener = new MediaLsnrAdapter() {
        @Override
        public void onCameraMuteChanged(boolean cameraMute) {
            refreshUi();
        }
    };
}

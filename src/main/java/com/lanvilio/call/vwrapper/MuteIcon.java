/*
 * Keeps a microphone-off icon in the small video window in line with the local state. refreshUi
 * shows the icon when the media service reports the mic muted, or when the current member's audio
 * ingress filter is not UNBLOCK. It reruns on each mic-mute callback and each window switch, and
 * once at the end of init. destory unregisters the media listener.
 */
package com.lanvilio.call.vwrapper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.vc.sdk.MediaFilter;
import com.vc.sdk.RoomMember;
import com.lanvilio.call.CallFragment;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.view.ScalableLayout;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.IMediaListener;
import com.lanvilio.ylservice.listener.MediaLsnrAdapter;
import com.lanvilio.yltalk.R;

public class MuteIcon extends AbsViewWrapper implements IDoubleVideoView.OnWindowSwitch, View.OnClickListener {

    private IDoubleVideoView mDoubleVideoView;
    private AppCompatImageView mMicMuteImg;
    private AppCompatImageView mCameraMuteImg;
    private ScalableLayout mSmallVideoContainer;
    /**
     * Only mic-mute changes refresh the icon; the camera callback is empty.
     */
    private IMediaListener mMediaListener = new MediaLsnrAdapter() {
        @Override
        public void onMicMuteChanged(boolean isMute) {
            refreshUi();
        }

        @Override
        public void onCameraMuteChanged(boolean isMute) {
        }
    };

    /**
     * The small window can change content on a switch, so the icon state is recomputed.
     */
    @Override
    public void onWindowSwitch(boolean isSwitchSmall) {
        refreshUi();
    }

    @Override
    public void init(CallFragment callFragment, AbsTalkingState state, Bundle param) {
        super.init(callFragment, state, param);
        mDoubleVideoView = callFragment.getSvcVideoPagerView().getDoubleVideoView();
        mSmallVideoContainer = mDoubleVideoView.getSmallVideoContainer();
        mDoubleVideoView.setOnWindowSwitch(this);

        // The icon layout is inflated into the small video container, so the icons move and scale
        // with that window.
        LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.tk_mute_icon, mSmallVideoContainer, true);
        mMicMuteImg = mSmallVideoContainer.findViewById(R.id.tk_mic_mute_notice);
        mCameraMuteImg = mSmallVideoContainer.findViewById(R.id.tk_camera_mute_notice);

        ServiceManager.getMediaService().addMediaListener(mMediaListener);
        // Sets the starting visibility; listener callbacks only report later changes.
        refreshUi();
    }

    @Override
    public void destory() {
        super.destory();
        ServiceManager.getMediaService().removeMeidiaListener(mMediaListener);
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
    }

    private void refreshUi() {
        RoomMember selfMember = ServiceManager.getCallService().curGetInfo();
        boolean isHandupSelf = false;
        // A null member counts as no hand-up. Any filter other than UNBLOCK, such as BLOCK or
        // UNBLOCKING, counts as mic off. Example: mic not muted, filter UNBLOCKING gives
        // isHandupSelf true, so the icon is visible.
        if (selfMember != null && !MediaFilter.UNBLOCK.equals(selfMember.getAudioIngressFilter())) {
            isHandupSelf = true;
        }

        boolean isMicOff = ServiceManager.getMediaService().isMicMute() || isHandupSelf;

        if (!isMicOff) {
            mMicMuteImg.setVisibility(View.GONE);
        } else {
            mMicMuteImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_camera_small) {
            ServiceManager.getMediaService().switchCamera();
        }
    }
}

/*
 * Sets whether the big and small video windows of the fragment's double video view are shown when
 * the media type changes. init only captures that view, so switchMediaType must come after init.
 */
package com.lanvilio.call.vwrapper;

import android.content.Context;
import android.os.Bundle;

import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.lanvilio.call.CallFragment;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.view.temp.IDoubleVideoView;
import com.lanvilio.ylservice.ServiceManager;

public class VideoContent extends AbsViewWrapper {
    private IDoubleVideoView mRootView;
    private Context mContext;

    @Override
    public void init(CallFragment fragment, AbsTalkingState absTalkingState, Bundle bundle) {
        super.init(fragment, absTalkingState, bundle);
        mContext = mFragment.getActivity();
        mRootView =  mFragment.getSvcVideoPagerView().getDoubleVideoView();
    }

    @Override
    public void switchMediaType(int mediaType) {
        // media type 0 shows the video windows unless the member is held on or a cast viewer
        if(mediaType == 0) {
            RoomMember roomMember = ServiceManager.getCallService().curGetInfo();
            // A member with role INVALID leaves both windows as they are, while a null member
            // falls through to the branch that shows both.
            if (roomMember != null && PermissionRole.INVALID.equals(roomMember.getPermissionRole())) {
                return;
            }
            if (roomMember != null && (roomMember.isHoldOn() || PermissionRole.CAST_VIEWER.equals(roomMember.getPermissionRole()))) {
                mRootView.setSmallVideoVisible(false);
                mRootView.setBigVideoContainerVisible(false);
            } else {
                mRootView.setSmallVideoVisible(true);
                mRootView.setBigVideoContainerVisible(true);
            }
        } else {
            // Any media type other than 0 hides both windows, whatever the member's role or hold
            // state.
            mRootView.setBigVideoContainerVisible(false);
            mRootView.setSmallVideoVisible(false);
        }
    }
}

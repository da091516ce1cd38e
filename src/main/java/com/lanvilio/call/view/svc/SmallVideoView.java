/*
 * A compact member tile. After the base refresh, it hides every overlay and then restores only the
 * mic and video-off indicators that suit the tile's source. Its border and resolution/fps hooks do
 * nothing.
 */
package com.lanvilio.call.view.svc;

import android.content.Context;
import android.util.AttributeSet;

import com.vc.sdk.MediaFilter;
import com.vc.sdk.RoomMember;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.VideoSession;

public class SmallVideoView extends MemberVideoView {

    public SmallVideoView(Context context) {
        this(context, null);
    }

    public SmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    @Override
    public void refreshUI(RoomMember member) {
        super.refreshUI(member);
        // Share tiles keep everything hidden. Local tiles take mic and camera mute state from the
        // media service. Remote tiles treat a BLOCK audio ingress filter as mic off, and they show
        // no indicator when member is null.
        if (getVideoType() == VideoSession.VideoType.SHARE) {
            setAllViewGone();
        } else if (getVideoType() == VideoSession.VideoType.LOCAL) {
            setAllViewGone();
            setMicOff(ServiceManager.getMediaService().isMicMute());
            setCenterNameViewVisibility(ServiceManager.getMediaService().isCameraMute());
        } else {
            setAllViewGone();
            if (member != null) {
                setMicOff(MediaFilter.BLOCK.equals(member.getAudioIngressFilter()));
                setVideoOff(member);
            }
        }
    }

    @Override
    public void setBorderColor(boolean isFocus) {

    }

    @Override
    public void showResolutinoFpsView() {

    }
}

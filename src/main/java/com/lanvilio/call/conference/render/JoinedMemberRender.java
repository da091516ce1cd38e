/*
 * Shows one in-meeting member row for both the grouped member list and the search list. create
 * inflates the row and caches its views. Both setData overloads pass the MemberModel and the
 * adapter's listener to one private method. That method sets the avatar, speaker-mute icon, focus
 * background, name, number and share icon, then updates the camera and microphone icons. Those two
 * icons are active and clickable when the local role allows it or the row is the local user.
 * Otherwise they are greyed out and lose their listener.
 */
package com.lanvilio.call.conference.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.Profile;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomSharerType;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.view.CircleImageView;
import com.lanvilio.call.conference.MemberAdapter;
import com.lanvilio.call.conference.MemberModel;
import com.lanvilio.call.conference.SearchAdapter;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

public class JoinedMemberRender implements IChildRender {
    private View mConvertView;
    private CircleImageView mHeaderView;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private AppCompatImageView mShareScreenImg;
    private AppCompatImageView mCameraMuteImg;
    private AppCompatImageView mMicMuteImg;
    /**
     * Visible only while the member's audio egress filter is BLOCK.
     */
    private AppCompatImageView mSpeakerMuteImg;
    /**
     * Container around the avatar. Its background marks the member who has focus.
     */
    private RelativeLayout mHeaderParentView;


    @Override
    public View create(Context context, ViewGroup parent) {
        mConvertView = LayoutInflater.from(context).inflate(R.layout.tk_member_joined, parent, false);
        mHeaderView = mConvertView.findViewById(R.id.header);
        mTitleText = mConvertView.findViewById(R.id.title);
        mSubTitleText = mConvertView.findViewById(R.id.sub_title);
        mShareScreenImg = mConvertView.findViewById(R.id.share);
        mCameraMuteImg = mConvertView.findViewById(R.id.camera_mute);
        mMicMuteImg = mConvertView.findViewById(R.id.handup);
        mHeaderParentView = mConvertView.findViewById(R.id.header_container);
        mSpeakerMuteImg = mConvertView.findViewById(R.id.mute_speaker);


        return mConvertView;
    }

    @Override
    //调用内部方法，setData，初始化ui数据
    public void setData(MemberAdapter adapter, int groupPosition, int childPosition) {
        // Neither overload checks the model; the private method handles null.
        setData(adapter.getChild(groupPosition, childPosition), adapter.getListenerAdapter());
    }

    @Override
    public void setData(SearchAdapter adapter, int position) {
        setData(adapter.getItem(position), adapter.getListenerAdapter());
    }


    //audioEgressFilter是block的时候，显示喇叭静音图标
    private void setData(MemberModel model, View.OnClickListener listener) {
        // A null model leaves every view as it was last bound.
        if (model != null) {
            IContactService contactsService = (IContactService) ModuleManager.getService("/ylcontacts/service");
            if (contactsService != null) {
                // isHost supplies the extra flag passed with the avatar: true only for an
                // organizer or presenter.
                contactsService.setHeaderIcon(null, mHeaderView, isHost(model));
            }
            // Only BLOCK shows the speaker-mute icon; any other egress filter hides it.
            if (model.getData().getAudioEgressFilter() == MediaFilter.BLOCK) {
                mSpeakerMuteImg.setVisibility(View.VISIBLE);
            } else {
                mSpeakerMuteImg.setVisibility(View.GONE);
            }

            // Clearing the background when focus is lost matters because rows are rebound with
            // other members.
            if (model.getData().isFocus()) {
                mHeaderParentView.setBackgroundResource(R.drawable.tk_header_bg);//根据颜色配置，设置背景
            } else {
                mHeaderParentView.setBackground(null);
            }

            if (!TextUtils.isEmpty(model.getData().getMemberInfo().getDisplayText())) {
                // For the local user the "me" string is appended directly to the display name.
                if (isMe(model.getData())) {
                    mTitleText.setText(model.getData().getMemberInfo().getDisplayText() + AppWrapper.getString(R.string.tk_member_me));
                } else {
                    mTitleText.setText(model.getData().getMemberInfo().getDisplayText());
                }
            }
            // An empty name or number skips that update, so the previous text stays.
            if (!TextUtils.isEmpty(model.getData().getMemberInfo().getDisplayNumber())) {
                mSubTitleText.setText(model.getData().getMemberInfo().getDisplayNumber());
            }
            //设置屏幕分享icon是否展示
            RoomSharerType roomSharerType = model.getData().getSharerState();
            // Only cooperative and application sharing show the share icon; every other sharer
            // state hides it.
            if (roomSharerType == RoomSharerType.COOP_SHARE || roomSharerType == RoomSharerType.APPLICATION_SHARE) {
                mShareScreenImg.setVisibility(View.VISIBLE);
            } else {
                mShareScreenImg.setVisibility(View.GONE);
            }
            // Video is updated before audio. Each sets its own icon, tint, tag and listener
            // independently.
            updateVideoMute(model, listener);
            updateAudioMute(model, listener);
        }
    }


    //判断是否是host
    private boolean isHost(MemberModel member) {
        // A null member or null member data counts as not a host.
        if (member == null) {
            return false;
        }
        RoomMember roomMember = member.getData();

        if (roomMember == null) {
            return false;
        }
        return roomMember.getPermissionRole() == PermissionRole.ORGANIZER
                || roomMember.getPermissionRole() == PermissionRole.PRESENTER;
    }
    
    private void updateAudioMute(MemberModel model, View.OnClickListener listener) {
        RoomMember roomMember = model.getData();
        // The icon comes from the audio ingress filter. BLOCK and UNBLOCK each have an active
        // icon, used when the local user may act on this row or the row is the local user, and a
        // pressed-style icon for everyone else. Any other value keeps the previous image.
        switch (roomMember.getAudioIngressFilter()) {
            case BLOCK:
                if(isClickAble() || isMe(roomMember)){
                    mMicMuteImg.setImageResource(R.drawable.tk_member_mic_mute);//被block，麦克风关闭
                }else {
                    mMicMuteImg.setImageResource(R.drawable.tk_icon_mic_mute_press);//被block，麦克风关闭
                }
                break;
            case UNBLOCK:
                if(isClickAble() || isMe(roomMember)){
                    mMicMuteImg.setImageResource(R.drawable.tk_member_mic);
                }else {
                    mMicMuteImg.setImageResource(R.drawable.tk_icon_mic_press);
                }
                break;
            // While the member is requesting to speak, the hand-up icon shows only if the local
            // user is presenter or organizer and the call is in hand-up speak mode or uses the
            // seminar profile. Otherwise, even on the local user's own row, the muted icon is
            // used.
            case UNBLOCKING://申请发言中
                if(isClickAble()
                        && (ConferenceViewSpeakMode.HAND_UP.equals(ServiceManager.getCallService().getConfSpeakMode())
                        || Profile.SEMINAR.equals(ServiceManager.getCallService().getConfProfile()))){
                    mMicMuteImg.setImageResource(R.drawable.tk_member_handup);
                }else {
                    mMicMuteImg.setImageResource(R.drawable.tk_icon_mic_mute_press);
                }
                break;
            default:
                break;
        }

        // This uses the same rule as the icon choice. An inactive icon is tinted, made unfocusable
        // and unclickable, and its listener is removed. In the active branch, Android's
        // setOnClickListener makes the view clickable again, and the tag hands the model to the
        // listener.
        if (!isClickAble() && !isMe(roomMember)) {
            mMicMuteImg.setClickable(false);
            mMicMuteImg.setColorFilter(AppWrapper.getResources().getColor(R.color.white_disable));
            mMicMuteImg.setFocusable(false);
            mMicMuteImg.setOnClickListener(null);
        } else {
            mMicMuteImg.clearColorFilter();
            mMicMuteImg.setFocusable(true);
            mMicMuteImg.setTag(model);
            mMicMuteImg.setOnClickListener(listener);
        }
    }

    private void updateVideoMute(MemberModel model, View.OnClickListener listener) {
        RoomMember roomMember = model.getData();
        // The camera icon appears only when isUsingYmsAccount is true and the video ingress filter
        // is not MEDIA_FILTER_INVALID. Otherwise it is just hidden.
        if (ServiceManager.getAccountService().isUsingYmsAccount() && !MediaFilter.MEDIA_FILTER_INVALID.equals(roomMember.getVideoIngressFilter())) {
            mCameraMuteImg.setVisibility(View.VISIBLE);
            //设置摄像头按钮状态
            switch (roomMember.getVideoIngressFilter()) {
                // For an actionable row, both states use the same drawable and are told apart by
                // selected state: false here, true below. Rows the user cannot act on get separate
                // grey icons, and their selected state is left unchanged.
                case UNBLOCK:
                    if(isClickAble() || isMe(roomMember)){
                        mCameraMuteImg.setImageResource(R.drawable.tk_member_camera);
                        mCameraMuteImg.setSelected(false);
                    }else {
                        mCameraMuteImg.setImageResource(R.drawable.tk_icon_camera_gray);
                    }
                    break;
                // Any filter other than UNBLOCK, including BLOCK, is shown as muted.
                case BLOCK:
                default:
                    if(isClickAble() || isMe(roomMember)){
                        mCameraMuteImg.setImageResource(R.drawable.tk_member_camera);
                        mCameraMuteImg.setSelected(true);
                    }else {
                        mCameraMuteImg.setImageResource(R.drawable.tk_icon_camera_mute_gray);
                    }
                    break;
            }
            // An inactive camera icon is tinted, unfocusable and has no listener. An active one
            // gets the model as its tag for the shared listener.
            if (!isClickAble() && !isMe(roomMember)) {
                mCameraMuteImg.setClickable(false);
                mCameraMuteImg.setColorFilter(AppWrapper.getResources().getColor(R.color.white_disable));
                mCameraMuteImg.setFocusable(false);
                mCameraMuteImg.setOnClickListener(null);
            } else {
                mCameraMuteImg.clearColorFilter();
                mCameraMuteImg.setFocusable(true);
                mCameraMuteImg.setTag(model);
                mCameraMuteImg.setOnClickListener(listener);
            }
        } else {
            mCameraMuteImg.setVisibility(View.GONE);
        }
    }

    /**
     * True when the local user's current role is presenter or the call service reports them as
     * organizer. It queries the service on every call, so one bind runs it several times.
     */
    private boolean isClickAble(){
        return PermissionRole.PRESENTER.equals(ServiceManager.getCallService().curGetRole()) ||
                ServiceManager.getCallService().curIsOrganizer();
    }


    /**
     * Uses the member data's own current-user flag. The caller must pass non-null data.
     */
    private boolean isMe(RoomMember roomMember) {
        return roomMember.isCurrentUser();
    }
}

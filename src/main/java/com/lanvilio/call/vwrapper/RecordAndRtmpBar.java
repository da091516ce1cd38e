/*
 * Shows a notice bar over the call's audio/video layer with a recording label and a live-stream
 * label, and opens pause, resume and stop menus for them. init inflates the bar below the top bar,
 * registers a conference listener and calls update, which reads the current record and stream
 * status from the call service. After that, status and hold changes arrive through the listener
 * and redraw the matching label. A label is shown only when the conference is initialized, the
 * current member exists and is not on hold, and its status is START or PAUSE. Menu actions are
 * forwarded to the call service, and a failure shows a toast with the error message.
 */
package com.lanvilio.call.vwrapper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRtmpStatus;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.DensityUtils;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.CallFragment;
import com.lanvilio.call.pop.RecordPopMenu;
import com.lanvilio.call.pop.RtmpPopMenu;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

/**
 * 直播与录制通知条
 */
public class RecordAndRtmpBar extends AbsViewWrapper implements View.OnClickListener, RtmpPopMenu.RtmpEvent, RecordPopMenu.RecordEvent {
    private static final String TAG = "RecordAndRtmpBar";

    /**
     * Context of the fragment, captured in init and used for inflation and dp conversion.
     */
    private Context mContext;
    /**
     * The fragment's audio/video layer that holds the bar; the label fields stay null until init
     * has run, so no update may come before it.
     */
    private ViewGroup mRootView;

    private ViewGroup mThisBar;

    private TextView mRecordBtn;
    private TextView mRtmpBtn;

    /**
     * Both menus are created lazily on the first tap and then reused, with this bar as their event
     * receiver.
     */
    private RtmpPopMenu rtmpPopMenu;
    private RecordPopMenu recordPopMenu;

    /**
     * Registered in init and removed in destory. Each status callback redraws only its own label;
     * a hold change redraws both, because hold hides both labels.
     */
    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onRtmpStatusChange(RoomRtmpStatus oldStatus, RoomRtmpStatus newStatus, boolean isFirst) {
            updateRtmpStatus(newStatus);
        }

        @Override
        public void onRecordStatusChange(RoomRecordStatus oldStatus, RoomRecordStatus newStatus, boolean isFirst) {
            updateRecordStatus(newStatus);
        }

        @Override
        public void onCurHoldonChange(boolean isHoldon, boolean isFirst) {
            update();
        }
    };

    @Override
    public void init(final CallFragment fragment, AbsTalkingState absTalkingState, Bundle bundle) {
        super.init(fragment, absTalkingState, bundle);
        mRootView = fragment.getAudioVideoLayer();
        mContext = fragment.getContext();

        // Inflated without a parent, so the RelativeLayout params below decide placement: wrap
        // content, a 32dp top margin, and below the view with id top_bar.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tk_record_and_rtmp, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DensityUtils.dp2px(mContext, 32.0F), 0, 0);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.top_bar);
        mRootView.addView(view, layoutParams);

        // Looked up through the root layer after the view is added, so the inflated layout must
        // contain the rtmp_and_record_bar id.
        mThisBar = (ViewGroup) mRootView.findViewById(R.id.rtmp_and_record_bar);
        mRecordBtn = mThisBar.findViewById(R.id.record_notice);
        mRtmpBtn = mThisBar.findViewById(R.id.rtmp_notice);
        mFragment.getAudioVideoLayer().addClickableView(mThisBar);

        mRecordBtn.setOnClickListener(this);
        mRtmpBtn.setOnClickListener(this);

        // The listener is added before the first update, so a change arriving after this point is
        // not missed, and update draws the state that already exists.
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        update();
    }

    @Override
    public void destory() {
        // The listener is removed before the base teardown, so no status callback reaches the
        // labels after destruction.
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
        super.destory();
    }

    /**
     * Pulls both statuses from the call service instead of waiting for an event; it runs on init
     * and whenever hold state flips.
     */
    private void update() {
        updateRecordStatus(ServiceManager.getCallService().recordGetStaus());
        updateRtmpStatus(ServiceManager.getCallService().rtmpGetStaus());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他动作控制
    ///////////////////////////////////////////////////////////////////////////
    private void updateRecordStatus(RoomRecordStatus status) {
        // A missing member, an uninitialized conference or a held member hides the label whatever
        // the status; for example, START while on hold still ends in GONE.
        RoomMember roomMember = ServiceManager.getCallService().curGetInfo();
        if (!ServiceManager.getCallService().conferenceIsInitialized() || roomMember == null || roomMember.isHoldOn()) {
            YLog.i(TAG, "updateRecordStatus when permission denied");
            mRecordBtn.setVisibility(View.GONE);
            return;
        }
        // START shows a red dot with the recording text, PAUSE shows a white record icon with the
        // paused text, and any other status hides the label.
        switch (status) {
            case START:
                mRecordBtn.setVisibility(View.VISIBLE);
                mRecordBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_red_circle, 0, 0, 0);
                mRecordBtn.setText(R.string.tk_record_ing);
                break;
            case PAUSE:
                mRecordBtn.setVisibility(View.VISIBLE);
                mRecordBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_icon_record_white, 0, 0, 0);
                mRecordBtn.setText(R.string.tk_record_pause);
                break;
            default:
                mRecordBtn.setVisibility(View.GONE);
                break;
        }
    }

    private void updateRtmpStatus(RoomRtmpStatus status) {
        // Same rule as updateRecordStatus, applied to the stream label: a green dot for START, a
        // white stream icon for PAUSE, and hidden otherwise.
        RoomMember roomMember = ServiceManager.getCallService().curGetInfo();
        if (!ServiceManager.getCallService().conferenceIsInitialized() || roomMember == null || roomMember.isHoldOn()) {
            YLog.i(TAG, "updateRtmpStatus when permission denied");
            mRtmpBtn.setVisibility(View.GONE);
            return;
        }
        switch (status) {
            case START:
                mRtmpBtn.setVisibility(View.VISIBLE);
                mRtmpBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_green_circle, 0, 0, 0);
                mRtmpBtn.setText(R.string.tk_rtmp_ing);
                break;
            case PAUSE:
                mRtmpBtn.setVisibility(View.VISIBLE);
                mRtmpBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_icon_rtmp_white,
                        0, 0, 0);
                mRtmpBtn.setText(R.string.tk_rtmp_pause);
                break;
            default:
                mRtmpBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so one listener serves both labels.
        int id = v.getId();
        if (id == R.id.record_notice) {
            showRecordDialog();

        } else if (id == R.id.rtmp_notice) {
            showRtmpDialog();
        }
    }

    /**
     * True only when the conference is initialized and the current role is ORGANIZER or PRESENTER.
     */
    private boolean recordEnable() {
        if (ServiceManager.getCallService().conferenceIsInitialized()) {
            PermissionRole curRole = ServiceManager.getCallService().curGetRole();
            if (PermissionRole.ORGANIZER.equals(curRole) || PermissionRole.PRESENTER.equals(curRole)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 展示录制列表
     */
    public void showRecordDialog() {
        // Does nothing on an uninitialized conference. CAST_VIEWER and ATTENDEE are turned away,
        // and only PRESENTER or ORGANIZER go on, so any other role also gets no menu.
        if (!ServiceManager.getCallService().conferenceIsInitialized()) return;

        PermissionRole curRole = ServiceManager.getCallService().curGetRole();
        if (PermissionRole.CAST_VIEWER.equals(curRole) || PermissionRole.ATTENDEE.equals(curRole)) {
            return;
        }
        if (PermissionRole.PRESENTER.equals(curRole) || PermissionRole.ORGANIZER.equals(curRole)) {
            // The fragment must be attached before its child fragment manager is used; the menu's
            // isAdded check stops a second tap from showing it twice.
            if ((mFragment != null) && (mFragment.isAdded())) {
                if (recordPopMenu == null) {
                    recordPopMenu = new RecordPopMenu();
                    recordPopMenu.setRecordEvent(this);
                }

                if (!recordPopMenu.isAdded()) {
                    recordPopMenu.show(mFragment.getChildFragmentManager());
                }
            }
        }
    }

    /**
     * 展示直播列表
     */
    public void showRtmpDialog() {
        // Unlike the record menu, the stream menu also needs enableRtmp to be true, and it opens
        // for every role except CAST_VIEWER and ATTENDEE, not only for presenters and organizers.
        if (!ServiceManager.getCallService().conferenceIsInitialized() || !ServiceManager.getCallService().enableRtmp()) {
            return;
        }
        PermissionRole curRole = ServiceManager.getCallService().curGetRole();
        if (PermissionRole.CAST_VIEWER.equals(curRole) || PermissionRole.ATTENDEE.equals(curRole)) {
            return;
        }

        if (mFragment != null && mFragment.isAdded()) {
            if (rtmpPopMenu == null) {
                rtmpPopMenu = new RtmpPopMenu();
                rtmpPopMenu.setRtmpEvent(this);
            }

            if (!rtmpPopMenu.isAdded()) {
                rtmpPopMenu.show(mFragment.getChildFragmentManager());
            }
        }
    }

    //直播操作回调
    @Override
    public void continueRtmp() {
        // Each menu action passes the request to the call service with a callback bound to the
        // fragment's releasable. Success does nothing here, because the label is redrawn only by
        // the conference listener's status events.
        ServiceManager.getCallService().rtmpResume(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
            @Override
            public void onSuccess(Boolean result) {
            }

            @Override
            public void onFailure(Integer errorCode) {
                // The error code is mapped to a message and shown with the application context, so
                // the toast does not rely on the fragment's context.
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(errorCode.intValue()));
            }
        });
    }

    @Override
    public void pauseRtmp() {
        // Same callback pattern as continueRtmp, sending a pause request instead.
        ServiceManager.getCallService().rtmpPause(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFailure(Integer errorCode) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(errorCode.intValue()));
            }
        });
    }

    @Override
    public void stopRtmp() {
        // Finishes the stream; the label hides only when a status other than START or PAUSE later
        // reaches updateRtmpStatus.
        ServiceManager.getCallService().rtmpFinish(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFailure(Integer errorCode) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(errorCode.intValue()));
            }
        });
    }

    @Override
    public void continueRecord() {
        // The record actions mirror the stream actions: resume, pause and finish, each toasting
        // the mapped error on failure.
        ServiceManager.getCallService().recordResume(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFailure(Integer errorCode) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(errorCode.intValue()));
            }
        });
    }

    @Override
    public void pauseRecord() {
        ServiceManager.getCallService().recordPause(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFailure(Integer errorCode) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(errorCode.intValue()));
            }
        });
    }

    @Override
    public void stopRecord() {
        ServiceManager.getCallService().recordFinish(new CallBack<Boolean, Integer>(mFragment.getReleasable()) {
            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onFailure(Integer errorCode) {
                ToastUtil.toast(AppWrapper.getApp(), ErrorUtils.getErrorMessage(errorCode.intValue()));
            }
        });
    }
}

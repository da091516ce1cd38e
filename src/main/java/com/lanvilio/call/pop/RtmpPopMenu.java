/*
 * Shows the live-stream (RTMP) controls as an overlay in the host activity's content view, with
 * its text and buttons set from the call service's current RTMP status. Pause, continue and stop
 * clicks go to the RtmpEvent callback set by the caller; tapping the layer dismisses it. A
 * conference listener is added in initView and removed in onDestroyView, and every status or role
 * change it receives redraws or closes the menu. The mDismissed flag keeps show and dismiss from
 * running twice in a row.
 */
package com.lanvilio.call.pop;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomRtmpStatus;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

public class RtmpPopMenu extends YlCompatFragment implements View.OnClickListener, View.OnTouchListener{

    protected View mContentView;
    protected ViewGroup mRootView;
    /**
     * Starts true so the first show() goes ahead; show() clears it and dismiss() sets it again.
     */
    private boolean mDismissed = true;
    private TextView mMsgView, mPauseBtn, mContinueBtn, mStopBtn;

    public void show(FragmentManager manager) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, "AudioDeviceMenu");
        // Commits even if the host state is already saved, so showing never throws for that
        // reason, but the add may be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // Set before the manager check, so a menu without a FragmentManager is still treated as
        // dismissed and a later show() can run.
        mDismissed = true;

        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BackStackManager.getInstance().remove(this);
    }

    private static final String TAG = "AudioDeviceMenu";


    @Override
    protected int getLayoutResID() {
        return R.layout.tk_rtmp_pop;
    }

    @Override
    protected void initView(View viewLayout) {

        viewLayout.setOnClickListener(this);
        viewLayout.setOnTouchListener(this);
        mContentView = viewLayout;
        // The inflated layout is attached to the activity's android.R.id.content view rather than
        // left to the fragment container, which is why onDestroyView must detach it by hand.
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);
        mMsgView = mRootView.findViewById(R.id.rtmp_msg);
        mPauseBtn = mRootView.findViewById(R.id.rtmp_pause);
        mContinueBtn = mRootView.findViewById(R.id.rtmp_continue);
        mStopBtn = mRootView.findViewById(R.id.rtmp_stop);
        mPauseBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        mStopBtn.setOnClickListener(this);
        // Registered only after the views are found, because the listener calls update(), which
        // writes to them.
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        update();
    }

    @Override
    public void onDestroyView() {
        // Paired with the add in initView so the service does not keep calling update() on a
        // destroyed view.
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rtmp_pause) {
            // Each button does nothing until setRtmpEvent has supplied a callback.
            if (mRtmpEvent != null) {
                mRtmpEvent.pauseRtmp();
            }
        } else if (id == R.id.rtmp_continue) {
            if (mRtmpEvent != null) {
                mRtmpEvent.continueRtmp();
            }
        } else if (id == R.id.rtmp_stop) {
            if (mRtmpEvent != null) {
                mRtmpEvent.stopRtmp();
            }
        } else if (id == R.id.rtmp_pop_layer) {
            dismiss();
        }
    }

    private void update() {
        RoomRtmpStatus status = ServiceManager.getCallService().rtmpGetStaus();
        // START, STOPPING and PAUSING show the running message with pause and stop; PAUSE and
        // RESUMING show the paused message with continue only; any other status logs and closes
        // the menu.
        switch (status) {
            case START:
            case STOPPING:
            case PAUSING:
                mMsgView.setText(R.string.tk_rtmp_ing);
                mPauseBtn.setVisibility(View.VISIBLE);
                mContinueBtn.setVisibility(View.GONE);
                mStopBtn.setVisibility(View.VISIBLE);
                break;
            case PAUSE:
            case RESUMING:
                mMsgView.setText(R.string.tk_rtmp_pause);
                mContinueBtn.setVisibility(View.VISIBLE);
                mPauseBtn.setVisibility(View.GONE);
                mStopBtn.setVisibility(View.GONE);
                break;
            default:
                YLog.i(TAG, "close by status " + status);
                dismiss();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and the layer's click listener still receives
        // the tap.
        return false;
    }

    private RtmpEvent mRtmpEvent;

    public void setRtmpEvent(RtmpEvent rtmpEvent) {
        this.mRtmpEvent = rtmpEvent;
    }

    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter(){

        @Override
        public void onRtmpStatusChange(RoomRtmpStatus oldStatus, RoomRtmpStatus newStatus, boolean isFirst) {
            update();
        }

        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            // For a presenter or organizer the view is refreshed first, but the menu is dismissed
            // after any role change.
            if(PermissionRole.PRESENTER.equals(newRole) || PermissionRole.ORGANIZER.equals(newRole)){
                update();
            }
            dismiss();
        }
    };

    public interface RtmpEvent {
        public void pauseRtmp();
        public void continueRtmp();
        public void stopRtmp();
    }
}

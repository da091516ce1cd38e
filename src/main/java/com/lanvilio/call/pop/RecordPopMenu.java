/*
 * Shows an overlay that reports the conference recording state, with pause, continue and stop
 * buttons whose taps go to a RecordEvent callback. The fragment is added without a container.
 * initView attaches the inflated layout straight to the activity's content view, and onDestroyView
 * detaches it. update reads the record status when the view starts and on each status change, then
 * either switches which buttons are visible or dismisses the overlay. show and dismiss are guarded
 * by mDismissed, so a repeated call does nothing.
 */
package com.lanvilio.call.pop;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomRecordStatus;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

public class RecordPopMenu extends YlCompatFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Also used as the fragment tag in show.
     */
    private static final String TAG = "AudioDeviceMenu";
    private TextView mMsgView;
    private TextView mPauseBtn;
    private TextView mContinueBtn;
    private TextView mStopBtn;

    protected View mContentView;
    protected ViewGroup mRootView;

    /**
     * May be null, in which case button taps do nothing.
     */
    private RecordEvent mRecordEvent;


    public interface RecordEvent {
        void pauseRecord();
        void continueRecord();
        void stopRecord();
    }

    /**
     * Starts true so the first show goes ahead. It flips before each transaction, so a second show
     * or dismiss in a row is ignored.
     */
    private boolean mDismissed = true;

    public void show(final FragmentManager manager) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, TAG);
        // commitAllowingStateLoss lets the overlay open even after the activity state has been
        // saved, accepting that the add may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // The flag is set before the null check, so even when the fragment manager is gone the
        // overlay counts as dismissed and a later show can run again.
        mDismissed = true;

        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }

        // A failure in the remove transaction is only printed; the BackStackManager removal below
        // still runs.
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        BackStackManager.getInstance().remove(this);
    }


    public void setRecordEvent(RecordEvent recordEvent) {
        mRecordEvent = recordEvent;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_record_pop;
    }


    @Override
    protected void initView(View contentView) {
        contentView.setOnClickListener(this);
        contentView.setOnTouchListener(this);
        mContentView = contentView;
        // Attaching to android.R.id.content places the layout over the activity's content instead
        // of inside a fragment container. The views are then looked up through mRootView after the
        // add.
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);

        mMsgView = (TextView) mRootView.findViewById(R.id.record_msg);
        mPauseBtn = (TextView) mRootView.findViewById(R.id.record_pause);
        mContinueBtn = (TextView) mRootView.findViewById(R.id.record_continue);
        mStopBtn = (TextView) mRootView.findViewById(R.id.record_stop);

        mPauseBtn.setOnClickListener(this);
        mContinueBtn.setOnClickListener(this);
        mStopBtn.setOnClickListener(this);

        // update must come after the views are found, because it sets their text and visibility.
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        update();
    }

    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onRecordStatusChange(RoomRecordStatus oldStatus, RoomRecordStatus newStatus, boolean isFirst) {
            update();
        }

        // Every role change dismisses the popup. The refresh runs first only when the new role is
        // presenter or organizer.
        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            if (PermissionRole.PRESENTER.equals(newRole) || PermissionRole.ORGANIZER.equals(newRole)) {
                update();
            }
            dismiss();
        }
    };

    @Override
    public void onDestroyView() {
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
        // Guards the case where onDestroyView runs before initView has set these fields.
        if(mRootView != null && mContentView != null){
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record_pause) {
            if (mRecordEvent != null) {
                mRecordEvent.pauseRecord();
            }
        } else if (id == R.id.record_continue) {
            if (mRecordEvent != null) {
                mRecordEvent.continueRecord();
            }
        } else if (id == R.id.record_stop) {
            if (mRecordEvent != null) {
                mRecordEvent.stopRecord();
            }
        } else if (id == R.id.record_pop_layer) {
            dismiss();
        }
    }


    private void update() {
        RoomRecordStatus status = ServiceManager.getCallService().recordGetStaus();
        // Transitional states are grouped with the state they leave: START, PAUSING and STOPPING
        // show pause and stop, while PAUSE and RESUMING show only continue. Any other status
        // closes the overlay.
        switch (status) {
            case START:
            case PAUSING:
            case STOPPING:
                mMsgView.setText(R.string.tk_record_ing);
                mPauseBtn.setVisibility(View.VISIBLE);
                mContinueBtn.setVisibility(View.GONE);
                mStopBtn.setVisibility(View.VISIBLE);
                break;

            case PAUSE:
            case RESUMING:
                mMsgView.setText(R.string.tk_record_pause);
                mContinueBtn.setVisibility(View.VISIBLE);
                mPauseBtn.setVisibility(View.GONE);
                mStopBtn.setVisibility(View.GONE);
                break;

            default:
                YLog.i(TAG, "close by status " + status);
                dismiss();
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }
}

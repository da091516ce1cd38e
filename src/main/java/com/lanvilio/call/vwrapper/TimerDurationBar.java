/*
 * Shows a bar over the call with the call duration, a network signal icon and a lock icon, and
 * opens the call data screen when tapped. init reads the auto-hide setting, adds the bar to the
 * fragment's root view, binds the duration text to a DurationHelper and the signal icon to the
 * shared SignalLevelUtil, and registers for admission policy changes. The lock icon follows the
 * admission policy but is refreshed only while the bar is visible, so show refreshes it again.
 * hide acts only when auto-hide is on. destory stops the duration count and removes the listener.
 */
package com.lanvilio.call.vwrapper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.vc.sdk.AdmissionPolicy;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.CallFragment;
import com.lanvilio.call.calldata.CallDataActivity;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.call.utils.DurationHelper;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

/**
 * 时间长度、网络、锁等通知条
 */
public class TimerDurationBar extends AbsViewWrapper implements View.OnClickListener {
    //计时
    private DurationHelper mDurationHelper;
    private TextView mDurationText;//时长
    private AppCompatImageView mNetworkSignalImg;//网络
    private AppCompatImageView mLockImg;//锁

    private ViewGroup mTimerBar;
    /**
     * Read once in init; when false, hide leaves the bar on screen.
     */
    private boolean mEnableAutoHide;

    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onAdmissionPolicyChange(AdmissionPolicy oldValue, AdmissionPolicy newValue, boolean isFirst) {
           updateEncryAndLock();
        }
    };

    @Override
    public void init(CallFragment fragment, AbsTalkingState absTalkingState, Bundle bundle) {
        super.init(fragment, absTalkingState, bundle);
        mEnableAutoHide = ServiceManager.getSettingsService().isAutoHideContrlBar();
        // Inflated against the fragment's root view to get suitable layout params, then attached
        // by hand, so that root must be a ViewGroup.
        mTimerBar = (ViewGroup) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.tk_timer_duration_bar, (ViewGroup) mFragment.getView(), false);
        ((ViewGroup) mFragment.getView()).addView(mTimerBar);
        mFragment.getAudioVideoLayer().addClickableView(mTimerBar);
        mDurationText = mTimerBar.findViewById(R.id.time);
        mNetworkSignalImg = mTimerBar.findViewById(R.id.network_signal);
        mLockImg = mTimerBar.findViewById(R.id.conference_lock);

        mTimerBar.setOnClickListener(this);

        mDurationHelper = new DurationHelper();
        mDurationHelper.bindTextView(mDurationText);
        SignalLevelUtil.getInstance().bindView(mNetworkSignalImg);

        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        updateEncryAndLock();
    }

    @Override
    public void destory() {
        super.destory();
        // Cancels the running count so the duration text stops updating after teardown.
        mDurationHelper.cancelCallDurationCount();
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
    }

    public void hide() {
        // Checks mInit so a call made before init does not touch the null bar.
        if (mInit && mEnableAutoHide) {
            mTimerBar.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (!mInit) return;
        if (!mEnableAutoHide) {
            mTimerBar.setVisibility(View.VISIBLE);
            updateEncryAndLock();
            return;
        }
        mTimerBar.setVisibility(View.VISIBLE);
        updateEncryAndLock();
    }

    private void updateEncryAndLock() {
        // A null mLockImg means init has not run yet. A hidden bar skips the check, and show
        // refreshes the icon once the bar is visible again.
        if (mLockImg != null && mTimerBar.getVisibility() == View.VISIBLE) {
            AdmissionPolicy admissionPolicy = ServiceManager.getCallService().getConfLockType();
            // ANONYMOUS or ADMISSION_POLICY_INVALID hides the lock; every other policy shows it.
            if (AdmissionPolicy.ANONYMOUS.equals(admissionPolicy) || AdmissionPolicy.ADMISSION_POLICY_INVALID.equals(admissionPolicy)) {
                mLockImg.setVisibility(View.GONE);
            } else {
                mLockImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // timer_bar is the bar itself, the only view given this listener, so any tap on the bar
        // opens the call data screen.
        if (id == R.id.timer_bar) {
            CallDataActivity.start(mFragment.getActivity(), CallActivity.REQ_CODE_CALLDATA);
        }
    }

    public View getContent() {
        return mTimerBar;
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
    }
}

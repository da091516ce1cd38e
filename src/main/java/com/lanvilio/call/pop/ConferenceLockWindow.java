/*
 * Lets the user lock the current conference by choosing who may enter, presenter only or all, and
 * whether invited attendees bypass the lock. It is shown as an overlay fragment on the activity's
 * content view and follows the same show, dismiss and back-stack pattern as the audio device menu.
 * The chosen admission option lives only in which check mark is visible, and OK turns that choice
 * and the checkbox into a modifyConferenceLock request. The owner hears the outcome through
 * ConferenceLockCallback.
 */
package com.lanvilio.call.pop;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.AttendeeByPass;
import com.vc.sdk.AutoPromote;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

public class ConferenceLockWindow extends YlCompatFragment implements View.OnClickListener, View.OnTouchListener {

    private final static String TAG = "AudioDeviceMenu";
    protected ViewGroup mRootView;
    protected View mContentView;

    private View mPresenterView, mAllView;
    private View mPresenterCheckView, mAllCheckView;
    private CheckBox mInviterCheckView;
    /**
     * Starts true so the first show proceeds; show and dismiss each flip it, so repeated calls of
     * either are ignored until the other runs.
     */
    private boolean mDismissed = true;

    public void show(FragmentManager fragmentManager) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "AudioDeviceMenu");
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // The flag is set before this check, so a dismiss with no manager still lets a later show
        // add the window again.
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

    private ConferenceLockCallback mConferenceLockCallback;

    public void setConferenceLockCallback(ConferenceLockCallback callback) {
        this.mConferenceLockCallback = callback;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_conference_lock_pop;
    }

    @Override
    protected void initView(View view) {
        view.setOnClickListener(this);
        view.setOnTouchListener(this);

        mContentView = view;
        // show adds the fragment with no container, so the view is attached to the content root
        // here and detached in onDestroyView.
        mRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);

        mRootView.addView(mContentView);

        mPresenterView = mContentView.findViewById(R.id.option_presener);
        mAllView = mContentView.findViewById(R.id.option_all);

        mPresenterCheckView = mContentView.findViewById(R.id.presenter_check_tag);
        mAllCheckView = mContentView.findViewById(R.id.all_check_tag);

        mInviterCheckView = (CheckBox) mContentView.findViewById(R.id.invite_check);

        mPresenterView.setOnClickListener(this);

        mAllView.setOnClickListener(this);

        mContentView.findViewById(R.id.ok).setOnClickListener(this);

        mContentView.findViewById(R.id.cancel).setOnClickListener(this);

        //presenter default
        mAllCheckView.setVisibility(View.GONE);
        // Presenter only, with the invite bypass checked, is the starting choice each time the
        // view is built.
        mPresenterCheckView.setVisibility(View.VISIBLE);
        mInviterCheckView.setChecked(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackStackManager.getInstance().push(this);
    }

    @Override
    public boolean onBackPressed() {
        dismiss();
        // The window is dismissed before the owner is told of the cancel, and then the base class
        // result is returned.
        if (mConferenceLockCallback != null) {
            mConferenceLockCallback.onCancel();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();

        // The layer tap and the cancel button behave like back: dismiss first, then onCancel.
        if (vid == R.id.conference_lock_layer) {
            dismiss();
            if (mConferenceLockCallback != null) {
                mConferenceLockCallback.onCancel();
            }
        } else if (vid == R.id.option_presener) {
            // The two options are exclusive: each click shows its own check mark and hides the
            // other. modifyLock later reads which one is visible.
            mAllCheckView.setVisibility(View.GONE);
            mPresenterCheckView.setVisibility(View.VISIBLE);
        } else if (vid == R.id.option_all) {
            mAllCheckView.setVisibility(View.VISIBLE);
            mPresenterCheckView.setVisibility(View.GONE);
        } else if (vid == R.id.ok) {
            modifyLock();
        } else if (vid == R.id.cancel) {
            dismiss();
            if (mConferenceLockCallback != null) {
                mConferenceLockCallback.onCancel();
            }
        }
    }

    private void modifyLock() {
        // A visible all check mark gives OPEN_AUTHENTICATED. Otherwise, including the presenter
        // default, the policy is CLOSED_AUTHENTICATED.
        AdmissionPolicy admissionPolicy = mAllCheckView.getVisibility() == View.VISIBLE ? AdmissionPolicy.OPEN_AUTHENTICATED
                : AdmissionPolicy.CLOSED_AUTHENTICATED;

        AttendeeByPass invite = mInviterCheckView.isChecked() ? AttendeeByPass.ATTENDEE_BY_PASS_TRUE
                : AttendeeByPass.ATTENDEE_BY_PASS_FALSE;

        // Loading stays up until the service answers through the callback below.
        showLoading(false);
        // AutoPromote is always sent as NONE; only the admission policy and the bypass flag vary
        // with the user's choice.
        ServiceManager.getCallService().modifyConferenceLock(admissionPolicy, invite, AutoPromote.NONE, new CallBack<Void, Integer>() {
            @Override
            public void onSuccess(Void result) {
                ConferenceLockWindow.this.dismissLoading();
                // On success the window closes before the owner gets onFinish.
                ConferenceLockWindow.this.dismiss();
                if (mConferenceLockCallback != null) {
                    mConferenceLockCallback.onFinish();
                }
            }

            @Override
            public void onFailure(Integer e) {
                // On failure only the loading indicator is removed, so the window stays open for
                // another try while the owner still gets onFinish.
                ConferenceLockWindow.this.dismissLoading();
                if (mConferenceLockCallback != null) {
                    mConferenceLockCallback.onFinish();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * onFinish follows a completed request, whether it succeeded or failed; onCancel follows a
     * close made without sending a request.
     */
    public interface ConferenceLockCallback {

        void onFinish();

        void onCancel();
    }
}

/*
 * Shows an in-call keypad whose view is attached by hand to the activity's content area, and sends
 * each pressed key as a DTMF code through the call service. show adds the fragment with no
 * container, initView wires the keys, and onDestroyView detaches the view and releases the tone
 * helper. mDismissed stops show and dismiss from repeating, and BackStackManager gets the fragment
 * in onCreate and drops it in dismiss.
 */
package com.lanvilio.call.pop;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.base.utils.ToneHelper;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.yltalk.R;

public class DtmfPopMenu extends YlCompatFragment implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "DtmfPopMenu";
    /**
     * While false, startTone plays nothing locally and sendDTMF is called with true as its second
     * argument; setting it to true flips both.
     */
    private static boolean USE_SYSTEM_DTMF = false;

    protected View mContentView;
    protected ViewGroup mRootView;
    /**
     * Starts true so the first show call goes through; show clears it and dismiss sets it again.
     */
    private boolean mDismissed = true;
    private TextView mDtmfContent;
    private ToneHelper mToneHelper;

    /**
     * Holds the characters typed so far; initView copies it into the text view and onInput appends
     * to it, so a builder passed in by a caller keeps growing with each key.
     */
    private StringBuilder mDefaultString = new StringBuilder();

    public void show(FragmentManager fm) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // Set before the manager check, so a dismiss with no FragmentManager still marks the menu
        // as gone and a later show can add it again.
        mDismissed = true;

        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BackStackManager.getInstance().remove(this);
    }

    /**
     * Keeps the caller's builder by reference; call it before initView for its text to appear when
     * the keypad opens.
     */
    public DtmfPopMenu setDefaultString(StringBuilder str) {
        this.mDefaultString = str;
        return this;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_dtmf_pop;
    }

    @Override
    protected void initView(View view) {
        // Setting a click listener makes the overlay clickable, so taps land on it rather than on
        // the views underneath; onTouch returns false so normal click handling still runs.
        view.setOnClickListener(this);
        view.setOnTouchListener(this);
        mContentView = view;

        // The view goes into the activity's content frame so the keypad covers the call screen,
        // which is why onDestroyView has to remove it again.
        mRootView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);

        mDtmfContent = mContentView.findViewById(R.id.dtmf_content);
        mContentView.findViewById(R.id.dtmf_layer).setOnClickListener(this);
        mContentView.findViewById(R.id.number0).setOnClickListener(this);
        mContentView.findViewById(R.id.number1).setOnClickListener(this);
        mContentView.findViewById(R.id.number2).setOnClickListener(this);
        mContentView.findViewById(R.id.number3).setOnClickListener(this);
        mContentView.findViewById(R.id.number4).setOnClickListener(this);
        mContentView.findViewById(R.id.number5).setOnClickListener(this);
        mContentView.findViewById(R.id.number6).setOnClickListener(this);
        mContentView.findViewById(R.id.number7).setOnClickListener(this);
        mContentView.findViewById(R.id.number8).setOnClickListener(this);
        mContentView.findViewById(R.id.number9).setOnClickListener(this);
        mContentView.findViewById(R.id.star).setOnClickListener(this);
        mContentView.findViewById(R.id.pound).setOnClickListener(this);
        if (mDefaultString != null) {
            mDtmfContent.setText("");
            mDtmfContent.append(mDefaultString);
        }
        mToneHelper = new ToneHelper(mContentView.getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BackStackManager.getInstance().push(this);
    }

    @Override
    public boolean onBackPressed() {
        // Dismisses first, then returns the base class's answer on whether the back press was
        // handled.
        dismiss();
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // The view was added by hand outside any container; the null checks cover a fragment whose
        // initView never ran.
        if (mRootView != null && mContentView != null) {
            mRootView.removeView(mContentView);
        }
        if (mToneHelper != null) {
            mToneHelper.release();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each key maps to a DTMF code: digits to their own value, star to 10 and pound to 11. For
        // example, star plays tone 10 when local tones are on, appends "*" and sends code 10.
        int n = v.getId();
        if (n == R.id.dtmf_layer) {
            dismiss();
        } else if (n == R.id.number0) {
            startTone(0);
            onInput("0", 0);
        } else if (n == R.id.number1) {
            startTone(1);
            onInput("1", 1);
        } else if (n == R.id.number2) {
            startTone(2);
            onInput("2", 2);
        } else if (n == R.id.number3) {
            startTone(3);
            onInput("3", 3);
        } else if (n == R.id.number4) {
            startTone(4);
            onInput("4", 4);
        } else if (n == R.id.number5) {
            startTone(5);
            onInput("5", 5);
        } else if (n == R.id.number6) {
            startTone(6);
            onInput("6", 6);
        } else if (n == R.id.number7) {
            startTone(7);
            onInput("7", 7);
        } else if (n == R.id.number8) {
            startTone(8);
            onInput("8", 8);
        } else if (n == R.id.number9) {
            startTone(9);
            onInput("9", 9);
        } else if (n == R.id.star) {
            startTone(10);
            onInput("*", 10);
        } else if (n == R.id.pound) {
            startTone(11);
            onInput("#", 11);
        }
    }

    private void startTone(int n) {
        if (USE_SYSTEM_DTMF) {
            mToneHelper.startTone(n);
        }
    }

    /**
     * The display and the shared builder are appended in the same step, so the shown text keeps
     * matching the builder.
     */
    private void onInput(String str, int n) {
        YLog.i(TAG, "onInput " + str);
        mDtmfContent.append(str);
        mDefaultString.append(str);
        ServiceManager.getCallService().sendDTMF(n, !USE_SYSTEM_DTMF);
    }
}

/*
 * A fragment that shows a confirm/cancel sheet by adding its layout view, plus a dim full-screen
 * backdrop, directly into the activity's android.R.id.content frame instead of a fragment
 * container. show commits an add onto the back stack; initView then binds the title, message and
 * two buttons, applies any texts and visibility cached earlier, and attaches both views. Text and
 * visibility setters work before or after that point, because they cache values and apply them
 * once the views exist. Clicks go to an OnDialogListener; dismiss pops and removes the fragment,
 * and onDestroyView detaches the added views.
 */
package com.lanvilio.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;

/**
 * dialog样式，视图直接加到Activity的content布局上显示
 */
public class YDialogSheet extends YlCompatFragment implements View.OnClickListener {
    /**
     * Bit flags for setVisibility that can be OR'd together: POS_OK is 1, POS_CANCEL is 16 and
     * POS_TITLE is 256.
     */
    public static final int POS_CANCEL = 1<<4;
    public static final int POS_OK = 1;
    public static final int POS_TITLE = 1<<8;
    private static final String TAG = "YDialogSheet";
    protected Context mContext;
    protected View mView;
    protected ListView mListView;
    protected View mBg;
    /**
     * True between initView and onDestroyView; setVisibility uses it to tell whether the views
     * exist yet.
     */
    protected boolean mShow = false;
    protected ViewGroup mGroup;
    /**
     * Set once the show transaction is committed and cleared in initView, so a second show before
     * the view exists does not add the fragment twice.
     */
    protected boolean mCreating = false;
    private TextView mTitle;
    private TextView mMessage;
    private TextView mBtnCancel;
    private TextView mBtnOk;
    /**
     * Texts given before the view exists; the init methods apply them once initView has found the
     * TextViews.
     */
    private String mPreTitleString;
    private String mPreMsgString;
    private String mLeftText;
    private String mRightText;
    private OnDialogListener mOnDialogListener;
    /**
     * Last pos and visibility passed to setVisibility while not shown. initView applies them, and
     * any applied call resets pos to 0.
     */
    private int mPosCache;
    private int mVisibilityCache;

    /**
     * Adds the fragment under TAG with no container id and puts it on the back stack, since
     * initView places the view itself. commitAllowingStateLoss lets this run even after the
     * activity state is saved.
     */
    public synchronized void show(FragmentManager fragmentManager) {
        YLog.i(TAG, "show: mCreating="+mCreating+" isAdded=" + isAdded());
        if (!mCreating && !isAdded()) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(this, TAG);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
            mCreating = true;
        }
    }

    /**
     * Pops the back stack entry added in show and also commits a remove. The dismiss callback
     * fires even when the fragment was not added.
     */
    public void dismiss() {
        if (isAdded()) {
            getFragmentManager().popBackStack();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if (null != mOnDialogListener) {
            mOnDialogListener.onDialogDismiss(this);
        }
    }

    @Override
    public void onDestroyView() {
        mShow = false;
        // The views are removed only when all three references are set, which happens once
        // initView has run.
        if (null != mGroup && null!=mBg && null != mView) {
            mGroup.removeView(mBg);
            mGroup.removeView(mView);
        }
        super.onDestroyView();
    }

    @Override
    protected void println(String s) {
        Log.i(TAG, s);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.bs_dialog_sheet;
    }

    @Override
    protected void initView(View view) {
        // Set first so the setVisibility call below applies the cached flags instead of caching
        // them again.
        mShow = true;
        mCreating = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard from the focused view before the sheet appears; without a
        // focused view, nothing is hidden.
        if (inputMethodManager.isActive()) {
            View currentFocus = getActivity().getCurrentFocus();
            if(currentFocus!=null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        mView = view;
        mContext = view.getContext();
        mTitle = (TextView) mView.findViewById(R.id.message_title);
        mMessage = (TextView) mView.findViewById(R.id.message);
        mBtnCancel = (TextView) mView.findViewById(R.id.button_cancel);
        mBtnOk = (TextView) mView.findViewById(R.id.button_ok);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // Applies text set before the view existed. Setters called later apply directly, because
        // the TextView fields are no longer null.
        initTitle();
        initMsg();
        initLeftBtn();
        initRightBtn();
        // Example: a cached setVisibility(POS_CANCEL | POS_TITLE, View.GONE) gives pos 272. 272 &
        // 16 and 272 & 256 are nonzero, so cancel and title are hidden, while 272 & 1 is 0, so OK
        // is untouched.
        setVisibility(mPosCache,mVisibilityCache);

        // Full-screen backdrop at alpha 136 of 255, about 53% black; clicking it dismisses the
        // sheet.
        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setOnClickListener(this);

        // The backdrop is added before the sheet view so the sheet draws above it. Both go
        // straight into the activity's content frame and are taken out again in onDestroyView.
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        mGroup.addView(mBg);
        mGroup.addView(mView);

    }

    private void initMsg() {
        if (null == mMessage) return ;
        if (!TextUtils.isEmpty(mPreMsgString)) {
            mMessage.setText(mPreMsgString);
        }
    }

    /**
     * An empty title hides the title view, while an empty message or button text keeps the
     * layout's own text.
     */
    private void initTitle() {
        if (null == mTitle) return ;
        if (TextUtils.isEmpty(mPreTitleString)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mPreTitleString);
        }
    }

    private void initLeftBtn() {
        if (null == mBtnCancel) return ;
        if (!TextUtils.isEmpty(mLeftText)) {
            mBtnCancel.setText(mLeftText);
        }
    }

    private void initRightBtn() {
        if (null == mBtnOk) return ;
        if (!TextUtils.isEmpty(mRightText)) {
            mBtnOk.setText(mRightText);
        }
    }

    public void setOnDialogListener(OnDialogListener mOnDialogListener) {
        this.mOnDialogListener = mOnDialogListener;
    }

    /**
     * Before the view exists, the call is only cached, and a later cached call replaces an earlier
     * one. Once shown, only the views whose bits are set in pos change.
     */
    public void setVisibility(int pos,int visibility) {
        if (!mShow) {
            mPosCache = pos;
            mVisibilityCache = visibility;
            return;
        }
        if ((pos & POS_CANCEL) > 0) {
            mBtnCancel.setVisibility(visibility);
        }
        if ((pos & POS_OK) > 0) {
            mBtnOk.setVisibility(visibility);
        }
        if ((pos & POS_TITLE) > 0) {
            mTitle.setVisibility(visibility);
        }
        mPosCache = 0;
    }

    public YDialogSheet setTitle(String title) {
        mPreTitleString = title;
        initTitle();
        return this;
    }

    public YDialogSheet setMessage(String msg) {
        mPreMsgString = msg;
        initMsg();
        return this;
    }

    public YDialogSheet setLeftBtnText(String left) {
        mLeftText = left;
        initLeftBtn();
        return this;
    }

    public YDialogSheet setRightBtnText(String right) {
        mRightText = right;
        initRightBtn();
        return this;
    }

    @Override
    public void onClick(View v) {
        // The backdrop is matched by reference because it has no id; the buttons are matched by
        // id.
        if (v == mBg) {
            dismiss();
        } else if (v.getId() == R.id.button_cancel) {
            if (null != mOnDialogListener) {
                mOnDialogListener.onClickCancel(this);
            }
        } else if (v.getId() == R.id.button_ok) {
            if (null != mOnDialogListener) {
                mOnDialogListener.onClickConfirm(this);
            }
        }
    }

    /**
     * onClickCancel dismisses by default, but onClickConfirm does nothing, so an override of
     * onClickConfirm must call dismiss to close the sheet.
     */
    public static abstract class OnDialogListener {

        public void onClickConfirm(YDialogSheet dialog) {

        }

        public void onClickCancel(YDialogSheet dialog) {
            dialog.dismiss();
        }

        public void onDialogDismiss(YDialogSheet dialog) {

        }
    }
}

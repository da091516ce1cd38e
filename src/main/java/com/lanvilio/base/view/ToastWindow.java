/*
 * Shows an inflated view for a limited time. With an Activity context it appears as a PopupWindow
 * over the activity's content area; with any other context it is a Toast with a custom view. Both
 * are hidden after mDuration ms by a cancel posted on the view. If app notifications are disabled,
 * checkNotificationsEnabled replaces the context with the top activity, so the popup path is taken
 * when that is an Activity. The two constructors share this setup, and the second also puts the
 * message into the bundled layout's text view.
 */
package com.lanvilio.base.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.lanvilio.base.R;
import com.lanvilio.base.framework.delegate.YlActivityDelegate;

/**
 * Toast弹窗
 */
public class ToastWindow {

    private static final boolean ENABLE_OVERRIDE_TOAST = true;

    private Context mContext;
    private Activity mActivity;

    private View mView;
    private long mDuration;

    private int mYOffset;
    private Toast mToast;
    private PopupWindow mWindow;

    /**
     * Tracks the Toast's visibility by hand. The popup path asks the PopupWindow directly.
     */
    private boolean isShowing = false;

    public ToastWindow(Context context, int layoutId, long duration, int yOffset) {
        mContext = context;
        mDuration = duration;
        mYOffset = yOffset;
        mView = LayoutInflater.from(context).inflate(layoutId, null);

        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Must run before the instanceof check, because it may replace mContext and so change
        // which display path is built.
        checkNotificationsEnabled();
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
            mWindow = new PopupWindow(mView);
            // Wrap-content mode sizes the popup to the inflated view.
            mWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setAnimationStyle(R.style.bs_anim_pop_window);

        } else {
            mToast = new Toast(context);
            // LENGTH_LONG caps how long the Toast can stay up; the delayed cancel in show can end
            // it sooner.
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(mView);
            // Centred on screen and shifted vertically by yOffset.
            mToast.setGravity(Gravity.CENTER, 0, yOffset);
        }

    }

    public ToastWindow(Context context, String message, long duration, int yOffset) {
        mContext = context;
        mDuration = duration;
        mYOffset = yOffset;
        mView = LayoutInflater.from(context).inflate(R.layout.bs_yl_toast, null);
        TextView textView = mView.findViewById(R.id.textView);
        textView.setText(message);

        mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        checkNotificationsEnabled();
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
            mWindow = new PopupWindow(mView);
            mWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mWindow.setAnimationStyle(R.style.bs_anim_pop_window);

        } else {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.setView(mView);
            mToast.setGravity(Gravity.CENTER, 0, yOffset);
        }

    }

    /**
     * Only swaps the context when notifications are off and a top activity exists; otherwise the
     * caller's context is kept.
     */
    private void checkNotificationsEnabled() {
        boolean enabled = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        if (!enabled) {
            if (YlActivityDelegate.getTopActivity() != null) {
                mContext = YlActivityDelegate.getTopActivity();
            }
        }
    }

    /**
     * Also runs from the delayed post in show. Any exception from dismissing the popup at that
     * point is ignored.
     */
    public void cancel() {
        if (mActivity != null) {
            try {
                mWindow.dismiss();
            } catch (Exception ignored) {
            }
        } else {
            isShowing = false;
            mToast.cancel();
        }
    }

    /**
     * The popup is centred, then pushed down by the content view's top in the window plus
     * mYOffset. For a content top of 80 and a yOffset of 200, it sits 280 px below centre. A
     * finishing activity falls through to the Toast branch. Any exception in show is swallowed.
     */
    public void show() {
        try {
            if (mActivity != null && !mActivity.isFinishing()) {
                View parent = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                mWindow.showAtLocation(parent, Gravity.CENTER, 0, location[1] + mYOffset);

            } else {
                isShowing = true;
                mToast.show();
            }
            // Every show schedules its own cancel, mDuration ms later.
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            }, mDuration);
        } catch (Exception ignored) {
        }
    }


    public boolean isShowing() {
        if (mActivity != null) {
            return mWindow.isShowing();
        }
        return isShowing;
    }
}

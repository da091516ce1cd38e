/*
 * Meant to be called from an Activity's dispatchTouchEvent. On each ACTION_DOWN while enabled, if
 * an EditText has focus and the touch lands outside it and outside every ignored view, it hides
 * the keyboard and clears focus. It always returns false, so the caller still dispatches the event
 * normally. The helper starts disabled.
 */
package com.lanvilio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Set;

/**
 * Hides the soft keyboard when the user touches down outside the focused EditText and outside
 * the views whose ids were added with addIgnoreViewId. Never consumes the touch.
 */
public class AutoHideIMEHelper {
    private final Activity mActivity;
    private final Set<Integer> mIgnoreViewIds = new HashSet<>();
    private boolean mEnabled;

    public AutoHideIMEHelper(Activity activity) {
        mActivity = activity;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void addIgnoreViewId(int viewId) {
        mIgnoreViewIds.add(viewId);
    }

    public void removeIgnoreViewId(int viewId) {
        mIgnoreViewIds.remove(viewId);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event decides, so a drag that starts inside the field and leaves it does
        // not hide the keyboard.
        if (!mEnabled || mActivity == null || ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View focus = mActivity.getCurrentFocus();
        if (!(focus instanceof EditText) || isTouchInside(focus, ev)) {
            return false;
        }
        // Ignored ids are looked up again on each touch, and ids with no view in the current
        // layout are skipped.
        for (Integer id : mIgnoreViewIds) {
            View ignore = mActivity.findViewById(id);
            if (ignore != null && isTouchInside(ignore, ev)) {
                return false;
            }
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        focus.clearFocus();
        return false;
    }

    private static boolean isTouchInside(View view, MotionEvent ev) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // Raw coordinates are tested against the view's global visible rectangle, with fractions
        // truncated to whole pixels.
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }
}

/*
 * Fragment counterpart of the title-bar activity: it looks up its delegate the same lazy way,
 * through AppWrapper with a default fallback, and keeps it for the fragment's lifetime.
 * onCreateView takes the view built by the superclass and inserts the delegate's title view into
 * it with a height taken from the theme's actionBarSize. The remaining methods forward to the
 * delegate, with the same location codes as the activity.
 */
package com.lanvilio.base.framework;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.R;
import com.lanvilio.base.framework.delegate.YlTitleBarDelegate;

/**
 * The type parameter D is passed straight through to YlStatusBarFragment and is not used here.
 */
public abstract class YlTitleBarFragment<D> extends YlStatusBarFragment<D> {
    public static final int LOC_TOTAL = 0;
    public static final int LOC_LEFT = 1;
    public static final int LOC_RIGHT = 2;
    public static final int LOC_CENTER = 3;
    public static final int LOC_CLOSE = 4;

    private YlTitleBarDelegate mTitleBarDelegate;

    /**
     * 获取 titlebar delegate
     *
     * @return titlebar delegate
     */
    public YlTitleBarDelegate getTitleBarDelegate() {
        if (mTitleBarDelegate != null) {
            return mTitleBarDelegate;
        }
        if (AppWrapper.getInstance() != null) {
            // A null result from AppWrapper is handled by the fallback below, which binds a
            // default delegate to this fragment.
            mTitleBarDelegate = AppWrapper.getInstance().getTitleBarDelegate(this);
        }
        if (mTitleBarDelegate == null) {
            mTitleBarDelegate = new YlTitleBarDelegate(this);
        }

        return mTitleBarDelegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // insert the title bar, sized to actionBarSize, as the second child of the content view
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        if (rootView != null) {
            // Unlike the activity, the no-argument overload is used here, and placing the title
            // view is done by this method rather than by the delegate.
            View titleView = getTitleBarDelegate().onCreateTitleView();
            TypedValue tv = new TypedValue();
            // For example, with actionBarSize at 56dp and a display density of 2.75 this gives
            // 154.0, and the int cast drops any fraction.
            this.getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
            int actionBarHeight = (int) tv.getDimension(this.getResources().getDisplayMetrics());
            // LinearLayout.LayoutParams are used, so the root is expected to be a LinearLayout for
            // the fixed height to apply.
            rootView.addView(titleView, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actionBarHeight));
        }
        return rootView;
    }

    /**
     * Fragment has no setTitle of its own, so these are plain methods rather than overrides.
     */
    public void setTitle(CharSequence title) {
        getTitleBarDelegate().setTitle(title);
    }

    public void setTitle(int titleId) {
        getTitleBarDelegate().setTitle(titleId);
    }

    public void setTitleBarOnClickListener(int location, View.OnClickListener listener) {
        getTitleBarDelegate().setTitleBarOnClickListener(location, listener);
    }

    public void setTitleBarText(int location, int resId) {
        getTitleBarDelegate().setTitleBarText(location, resId);
    }

    public void setTitleBarText(int location, CharSequence text) {
        getTitleBarDelegate().setTitleBarText(location, text);
    }

    public void setTitleBarView(int location, View view) {
        getTitleBarDelegate().setTitleBarView(location, view);
    }

    /**
     * This overload takes no location and returns whatever view the delegate gives back for the
     * title bar as a whole.
     */
    public View getTitleBarView() {
        return getTitleBarDelegate().getTitleBarView();
    }

    public void setTitleBarVisibility(int location, int visibility) {
        getTitleBarDelegate().setTitleBarVisibility(location, visibility);
    }

    public void setTitleBarEnabled(int location, boolean enabled) {
        getTitleBarDelegate().setTitleBarEnabled(location, enabled);
    }

    public void setTitleBarTextColor(int location, int color) {
        getTitleBarDelegate().setTitleBarTextColor(location, color);
    }

    public void setTitleBarTextColorStateList(int location, int resId) {
        getTitleBarDelegate().setTitleBarTextColorStateList(location, resId);
    }

    public void setTitleBarTextColorStateList(int location, ColorStateList colors) {
        getTitleBarDelegate().setTitleBarTextColorStateList(location, colors);
    }

    public void setTitleBarDrawable(int location, Drawable left, Drawable right) {
        getTitleBarDelegate().setTitleBarDrawable(location, left, right);
    }

    public void setTitleBarDrawable(int location, int left, int right) {
        getTitleBarDelegate().setTitleBarDrawable(location, left, right);
    }

    public View getTitleBarView(int location) {
        return getTitleBarDelegate().getTitleBarView(location);
    }

    public void setTitleBarIconFont(int location, String iconFont) {
        getTitleBarDelegate().setTitleBarIconFont(location, iconFont);
    }

    public void setTitleBarIconFont(int location, int resId) {
        getTitleBarDelegate().setTitleBarIconFont(location, resId);
    }

    public void setTitleBarIconFontVisibility(int location, int visibility) {
        getTitleBarDelegate().setTitleBarIconFontVisibility(location, visibility);
    }

    public void setTitleBarIconFontColorStateList(int location, int resId) {
        getTitleBarDelegate().setTitleBarIconFontColorStateList(location, resId);
    }

    public void setTitleBarIconFontColorStateList(int location, ColorStateList colors) {
        getTitleBarDelegate().setTitleBarIconFontColorStateList(location, colors);
    }

    public void setTitleBarTextSize(int location, int sp) {
        getTitleBarDelegate().setTitleBarTextSize(location, sp);
    }
}

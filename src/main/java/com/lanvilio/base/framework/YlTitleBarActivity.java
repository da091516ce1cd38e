/*
 * Wraps every activity layout in a shared title-bar frame: setContentView inflates
 * bs_activity_title_bar, has the title-bar delegate build its title view inside that frame, then
 * puts the caller's view into the layout_root_content container at full size. The delegate is
 * created lazily on first use, preferring one supplied by AppWrapper and otherwise falling back to
 * a plain YlTitleBarDelegate, and is then kept for the activity's lifetime. The title-bar setters
 * and getters forward to that delegate, with a location argument choosing which element they act
 * on.
 */
package com.lanvilio.base.framework;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.R;
import com.lanvilio.base.framework.delegate.YlTitleBarDelegate;

/**
 * Subclasses still get the status-bar handling of YlStatusBarActivity, since the frame built here
 * is what gets passed up to its setContentView.
 */
public abstract class YlTitleBarActivity extends YlStatusBarActivity {
    /**
     * Location codes passed as the first argument of the title-bar methods below;
     * YlTitleBarDelegate decides what each one addresses.
     */
    public static final int LOC_TOTAL = 0;
    public static final int LOC_LEFT = 1;
    public static final int LOC_RIGHT = 2;
    public static final int LOC_CENTER = 3;
    public static final int LOC_CLOSE = 4;

    /**
     * 最外层的rootView
     */
    private View mRootView;

    /**
     * 整个 titlebar 的 View
     */
    private View mTitleView;

    /**
     * Null until getTitleBarDelegate first runs, which can be from setContentView or from any
     * forwarding method.
     */
    private YlTitleBarDelegate mTitleBarDelegate;

    /**
     * Set only by setContentView(View); if the screen used setContentViewNoTitleBar instead,
     * getLayoutContent returns null.
     */
    private RelativeLayout mLayoutContent;

    /**
     * 获取 titlebar delegate
     *
     * @return titlebar delegate
     */
    public YlTitleBarDelegate getTitleBarDelegate() {
        if (mTitleBarDelegate != null) {
            return mTitleBarDelegate;
        }
        // AppWrapper may return null here too, which the next check covers by building a default
        // delegate bound to this activity.
        if (AppWrapper.getInstance() != null) {
            mTitleBarDelegate = AppWrapper.getInstance().getTitleBarDelegate(this);
        }
        if (mTitleBarDelegate == null) {
            mTitleBarDelegate = new YlTitleBarDelegate(this);
        }

        return mTitleBarDelegate;
    }

    /**
     * Adds nothing to the superclass; kept as an override point for subclasses.
     */
    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent discards the layout's own root layout params, so the view
        // is later added with MATCH_PARENT on both axes instead.
        this.setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        // A new frame is inflated on every call, so a second setContentView replaces the root and
        // title view while the same cached delegate builds the title view again.
        mRootView = LayoutInflater.from(this).inflate(R.layout.bs_activity_title_bar,null,false);

        // The title view is built on the frame before it is attached to the window, so it already
        // exists when super.setContentView runs.
        mTitleView = getTitleBarDelegate().onCreateTitleView(mRootView);

        mLayoutContent = mRootView.findViewById(R.id.layout_root_content);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutContent.addView(view,layoutParams);
        super.setContentView(mRootView);
    }

    public RelativeLayout getLayoutContent(){
        return mLayoutContent;
    }

    /**
     * 没有TitleBar的布局
     */
    public void setContentViewNoTitleBar(int layoutResID) {
        this.setContentViewNoTitleBar(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    /**
     * Unlike setContentView, the caller's view becomes the root directly and is attached before
     * the delegate builds the title view from it; mLayoutContent is not updated.
     */
    public void setContentViewNoTitleBar(View view) {
        mRootView = view;
        super.setContentView(mRootView);
        mTitleView = getTitleBarDelegate().onCreateTitleView(mRootView);
    }

    public View getRootView() {
        return mRootView;
    }

    public View getTitleView() {
        return mTitleView;
    }

    /**
     * Replaces Activity.setTitle without calling super, so the text goes to the delegate's title
     * element and not to the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        getTitleBarDelegate().setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        getTitleBarDelegate().setTitle(titleId);
    }

    /**
     * Each forwarding method goes through getTitleBarDelegate, so a call made before
     * setContentView creates the delegate early, while the title view itself is only built by
     * setContentView or setContentViewNoTitleBar.
     */
    public void setTitleBarOnClickListener(int location, View.OnClickListener listener) {
        getTitleBarDelegate().setTitleBarOnClickListener(location, listener);
    }

    public void setTitleBarText(int location, int resId) {
        getTitleBarDelegate().setTitleBarText(location, resId);
    }

    public void setTitleBarText(int location, CharSequence text) {
        getTitleBarDelegate().setTitleBarText(location, text);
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

    public void setTitleBarView(int location, View view) {
        getTitleBarDelegate().setTitleBarView(location, view);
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

    /**
     * Sets drawables on either side of the element at location; the int overload takes resource
     * ids instead of Drawable objects.
     */
    public void setTitleBarDrawable(int location, Drawable left, Drawable right) {
        getTitleBarDelegate().setTitleBarDrawable(location, left, right);
    }

    public void setTitleBarDrawable(int location, int left, int right) {
        getTitleBarDelegate().setTitleBarDrawable(location, left, right);
    }

    /**
     * 设置 titlebar 元素点击的可用性
     *
     * @param clickable 可点击性
     */
    public void setTitleBarClickable(int location, boolean clickable) {
        getTitleBarDelegate().setTitleBarClickable(location, clickable);
    }

    public View getTitleBarView(int location) {
        return getTitleBarDelegate().getTitleBarView(location);
    }

    /**
     * 获取标题的 View
     *
     * @return 标题的 TextView
     */
    public TextView getTitleTextView() {
        return getTitleBarDelegate().getTitleTextView();
    }

    public void setTitleBarTextSize(int location, int sp) {
        getTitleBarDelegate().setTitleBarTextSize(location, sp);
    }
}

/*
 * Overlays a full panel on an activity by adding an inflated frame layer straight to the window's
 * decor view, with a title bar at its top and a subclass-supplied view after it. show builds the
 * layer on first call, and hide removes it and clears mInit so the next show inflates a fresh
 * layer; both are synchronized on the panel. The frame consumes clicks so touches don't fall
 * through to the views underneath.
 */
package com.lanvilio.call;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.yltalk.R;

public abstract class BasePanel {

    private static final String TAG = "BasePanel";

    protected Activity mActivity;

    protected View mCustomerView;

    /**
     * Decor view of the activity window; the layer is a direct child of it, so it covers the whole
     * window, including the activity's own content.
     */
    protected ViewGroup mWindowView;

    //布局 详细说见R.layout.tk_frame_layer
    protected ViewGroup mContentView;

    /**
     * True while the layer is attached; it keeps a repeated show from adding a second layer.
     */
    protected boolean mInit = false;

    private ListenerAdapter mListenerAdapter = new ListenerAdapter();

    public BasePanel(Activity activity) {
        this.mActivity = activity;
        this.mWindowView = (ViewGroup) activity.getWindow().getDecorView();
    }

    public synchronized void show() {
        if (mWindowView == null) {
            return;
        }
        YLog.i(TAG, "show " + this);

        onCreate();
    }

    public synchronized void hide() {
        if (mWindowView == null) {
            return;
        }
        YLog.i(TAG, "hide " + this);
        mWindowView.removeView(mContentView);
        mInit = false;
    }

    private void onCreate() {
        if (mInit) {
            return;
        }
        YLog.i(TAG, "create " + this);
        // The decor view is given as parent only to produce fitting layout params; attach is
        // false, so the addView below does the attaching.
        mContentView = (ViewGroup) LayoutInflater.from(mActivity)
                .inflate(R.layout.tk_frame_layer, mWindowView, false);
        mWindowView.addView(mContentView);
        mContentView.setOnClickListener(mListenerAdapter);
        //创建一个TitleBar
        inflatTitleBar();
        // The title bar sits at index 0, so the subclass view appended here comes after it.
        mCustomerView = createContentView(mWindowView);
        mContentView.addView(mCustomerView);
        mInit = true;
    }


    /**
     * Called on each fresh creation with the decor view as parent; the returned view is appended
     * to the layer.
     */
    protected abstract View createContentView(ViewGroup parent);

    /**
     * 创建TitleBar并添加到layout
     */
    protected void inflatTitleBar() {
        if (mContentView != null) {
            //导入标题栏布局
            View titleBarView = LayoutInflater.from(mActivity)
                    .inflate(com.lanvilio.base.R.layout.bs_layout_title_bar, null, false);
            TypedValue tv = new TypedValue();
            //获取到样式中的actionBarSize的值
            mActivity.getTheme().resolveAttribute(com.lanvilio.base.R.attr.actionBarSize, tv, true);
            // Converts the theme's actionBarSize to pixels with the app display metrics; for
            // example 56dp at density 2.0 gives 112 px for the title bar height.
            int actionBarSize = (int) tv.getDimension(AppWrapper.getResources().getDisplayMetrics());
            //定义标题栏的大小
            LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarSize);

            mContentView.addView(titleBarView, 0, titleLP);
        }
    }

    /**
     * listener that does nothing, so clicks on the panel are consumed and don't reach the views below
     */
    private class ListenerAdapter implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }
}

/*
 * Base activity that wraps every subclass layout in a shared frame. onCreate registers the
 * activity on the ActivityManager stack, inflates activity_base and makes the status bar
 * transparent with content drawn under it. setContentView then puts the subclass layout into
 * content_container. A title bar and a floating overlay layer come from ViewStubs and are inflated
 * only the first time a title, or an empty, error or float view, is needed. The subclass builds
 * the presenter in createPresenter; it is attached in onCreate and detached in onDestroy, and
 * drives the loading, no-data and network-error views through ICommonView.
 */
package com.allen.appframework.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.allen.appframework.manager.ActivityManager;
import com.allen.appframework.utils.DeviceUtils;
import com.allen.appframework.utils.LogUtils;
import com.allen.appframework.utils.ToastUtil;
import com.transn.appframework.R;

public abstract class BaseActivity<V extends ICommonView, P extends BasePresenter<V>> extends AppCompatActivity implements ICommonView {


    /**
     * Assigned by the subclass's createPresenter; if it stays null, attach and detach are skipped.
     */
    public P mPresenter;
    /**
     * No-data overlay, inflated on the first showNoDataView and reused after that.
     */
    private View empty_view;
    /**
     * Icon the no-data layout had when first inflated, restored whenever showNoDataView gets
     * iconRes -1.
     */
    private Drawable defaultNoDataIcon;
    /**
     * Network-error overlay, inflated once and reused by later showNetWorkErrorView calls.
     */
    private View net_work_error_view;
    /**
     * Overlay container from view_stub_float_view; it is null until createFloatViewContainer
     * inflates the stub, so each hide method returns early while it is null.
     */
    private FrameLayout fl_float_view;
    protected RelativeLayout root_view;

    protected TitleViews titleViews;
    private LoadingDialog loadingDialog;
    /**
     * hideLoadingView posts this on content_container, so the dismissal happens on a later
     * main-loop pass. Clearing the field makes the next showLoadingView build a fresh dialog.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    };

    /**
     * Holds the subclass layout; it is looked up in initBaseView, so it is set once setContentView
     * has run.
     */
    protected FrameLayout content_container;
    /**
     * Status bar height in pixels, read in onCreate; the title bar is made taller by this amount.
     */
    protected int statusHeight;
    public static final String BUNDLE = "bundle";
    /**
     * Pixel height of the bar itself, from dp_46, set in initTitleView.
     */
    protected int titleBarHeight;

    @Override
    public void showLoadingView() {
        if (content_container != null) {
            // Drops a pending dismissal, so a hide followed at once by a show leaves the dialog
            // open.
            content_container.removeCallbacks(runnable);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideTitleBackIcon() {
        if (titleViews != null) {
            titleViews.left_container_left_image.setVisibility(View.GONE);
        }
    }

    public void hideEmptyView() {
        hideLoadingView();
        hideNetWorkErrorView();
        hideNoDataView();
    }

    @Override
    public void hideLoadingView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            content_container.post(runnable);
        }
    }

    public Bundle getBundle(){
        // Returns the Bundle the starting code stored in the intent under BUNDLE, or null if none
        // was put.
        return getIntent().getBundleExtra(BUNDLE);
    }

    protected void setContentBackgroundColor(int color) {
        root_view.setBackgroundColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and popped in onDestroy, so the stack holds each activity between those two
        // calls.
        ActivityManager.getInstance().push(this);
        // createPresenter must assign mPresenter. attachView then receives this activity through
        // an unchecked cast to V, which holds only when the subclass implements V.
        createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        // Calls the superclass setContentView directly, skipping this class's override, so
        // activity_base becomes the window content that later subclass layouts go into.
        BaseActivity.super.setContentView(R.layout.activity_base);
        statusHeight = DeviceUtils.getStatusHeight(this);
        Window window = getWindow();
        // These steps draw the app under a transparent status bar: the decor view lays out
        // fullscreen and stable, so content starts at the top of the screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // The first child of the content view is the activity_base root. Turning off
        // fitsSystemWindows stops it adding status bar padding, and requestApplyInsets applies the
        // change.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(mChildView);
        }
        setupWindowAnimations();
    }

    private void setupWindowAnimations() {
        Slide slide = new Slide();
        // A 300 ms slide plays when this activity exits to another one.
        slide.setDuration(300);
        getWindow().setExitTransition(slide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ActivityManager.getInstance().pop(this);
        // Dismissed directly rather than through the posted runnable, because the activity is
        // going away.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // initBaseView looks up views in the layout set during onCreate, so this must run after
        // super.onCreate.
        initBaseView();
        addSubContentView(layoutResId);
    }

    private void addSubContentView(@LayoutRes int id) {
        // attachToRoot true adds the inflated views straight into content_container.
        getLayoutInflater().inflate(id, content_container, true);
    }

    public void setTitleBarOverMode() {
        RelativeLayout.LayoutParams params_content_container = (RelativeLayout.LayoutParams) content_container.getLayoutParams();
        // Anchor 0 clears any BELOW rule, so the container is no longer placed below another view
        // and lays out from the top of root_view.
        params_content_container.addRule(RelativeLayout.BELOW, 0);
        content_container.setLayoutParams(params_content_container);
    }

    @Override
    public void setContentView(View view) {
        initBaseView();
        addSubContentView(view);
    }

    private void initBaseView() {
        content_container = (FrameLayout) findViewById(R.id.content_container);
        root_view = (RelativeLayout) findViewById(R.id.activity_base_container);
    }

    private void addSubContentView(@NonNull View view) {
        content_container.addView(view);
    }


    protected void createTitleBar() {
        // initTitleView runs at most once, and later callers reuse titleViews. The first content
        // child is also set not to fit system windows, so it gets no status bar padding.
        if (titleViews == null) {
            initTitleView();
            if (content_container.getChildCount() != 0)
                content_container.getChildAt(0).setFitsSystemWindows(false);
        }
    }

    protected void hideTitleDivider() {
        if (titleViews != null) {
            titleViews.title_divider.setVisibility(View.GONE);
        }
    }

    private void initTitleView() {
        ((ViewStub) findViewById(R.id.view_stub_custom_title)).setVisibility(View.VISIBLE);
        titleViews = new TitleViews();
        titleViews.title_divider = findViewById(R.id.title_divider);
        titleViews.title_bar_container = (RelativeLayout) findViewById(R.id.title_bar_container);
        titleViews.center_container = (LinearLayout) findViewById(R.id.center_container);
        titleViews.center_container_left_image = (ImageView) findViewById(R.id.center_container_left_image);
        titleViews.center_container_title_text = (TextView) findViewById(R.id.center_container_title_text);
        titleViews.center_container_right_image = (ImageView) findViewById(R.id.center_container_right_image);
        titleViews.left_container = (LinearLayout) findViewById(R.id.left_container);
        titleViews.left_container_left_image = (ImageView) findViewById(R.id.left_container_left_image);
        // The left container acts as a back button that finishes the activity.
        titleViews.left_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleViews.left_container_right_image = (ImageView) findViewById(R.id.left_container_right_image);
        titleViews.left_container_title_text = (TextView) findViewById(R.id.left_container_title_text);
        titleViews.right_container = (LinearLayout) findViewById(R.id.right_container);
        titleViews.right_container_left_image = (ImageView) findViewById(R.id.right_container_left_image);
        titleViews.right_container_right_image = (ImageView) findViewById(R.id.right_container_right_image);
        titleViews.right_container_title_text = (TextView) findViewById(R.id.right_container_title_text);
        titleViews.center_container = (LinearLayout) findViewById(R.id.center_container);
        titleViews.center_container_left_image = (ImageView) findViewById(R.id.center_container_left_image);
        titleViews.center_container_right_image = (ImageView) findViewById(R.id.center_container_right_image);
        titleViews.center_container_title_text = (TextView) findViewById(R.id.center_container_title_text);
        titleBarHeight = (int) getResources().getDimension(R.dimen.dp_46);
        ViewGroup.LayoutParams params = titleViews.title_bar_container.getLayoutParams();
        // The bar grows by the status bar height so its top part sits under the transparent status
        // bar. For example, if dp_46 resolves to 138 px and statusHeight is 72, the bar is 210 px
        // tall.
        params.height = titleBarHeight + statusHeight;
        titleViews.title_bar_container.setLayoutParams(params);
        View statusBarentity = new View(this);
        titleViews.status_bar_view = statusBarentity;
        //添加到标题栏布局文件中
        titleViews.title_bar_container.addView(titleViews.status_bar_view, -1, statusHeight);
        // Below API 23 the light-status-bar flag does not exist, so the strip gets a gray
        // background instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStatusBarColor(getResources().getColor(R.color.gray_f9));
        }
        // The divider starts hidden; hideTitleDivider only hides it again.
        hideTitleDivider();
    }

    public boolean isShowTitleBar() {
        // False before the bar is created.
        return titleViews != null && titleViews.title_bar_container.getVisibility() == View.VISIBLE;
    }

    public void hideTitleBar() {
        // Before createTitleBar has run, titleViews is null; the NullPointerException is caught
        // and shown as a toast.
        try {
            titleViews.title_bar_container.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            ToastUtil.showMessage("TitleBar's ViewStub is not inflate");
        }
    }

    public void showTitleBar() {
        // showTitleBar, both setTitle methods, setTitleBarColor and setStatusBarColor each create
        // the bar on demand, so any one of them inflates it.
        createTitleBar();
        titleViews.title_bar_container.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        createTitleBar();
        titleViews.center_container_title_text.setText(title);
        titleViews.center_container_title_text.setVisibility(View.VISIBLE);
    }

    public void setTitleBarColor(int color) {
        createTitleBar();
        titleViews.title_bar_container.setBackgroundColor(color);
    }

    protected void setTitleTextColor(int color) {
        // Does nothing before the bar exists.
        if (titleViews != null)
            titleViews.center_container_title_text.setTextColor(color);
    }

    public void setStatusBarColor(int color) {
        createTitleBar();
        titleViews.status_bar_view.setBackgroundColor(color);
    }

    /**
     * @param IS_FONT_DARK true：白色底黑色字体(状态栏透明底字体是黑色)
     */
    public void setStatusBarFontColor(boolean IS_FONT_DARK) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // MIUI builds below version 9 use DeviceUtils' MIUI call instead of the system flag,
            // then return early.
            if (DeviceUtils.isMIUI() && !DeviceUtils.isMIUI_UP_V9()) {
                //miui未到达第9版本
                DeviceUtils.MIUISetStatusBarLightMode(this.getWindow(), IS_FONT_DARK);
                return;
            }
            // Both branches keep LAYOUT_FULLSCREEN and LAYOUT_STABLE, because
            // setSystemUiVisibility replaces the whole flag set and dropping them would undo the
            // layout from onCreate. Below API 23 nothing happens.
            if (IS_FONT_DARK) {
                // 设置状态栏黑色字体
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                // 恢复状态栏白色字体
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }


    @Override
    public void setTitle(int titleId) {
        createTitleBar();
        // Unlike setTitle(CharSequence), this does not make the title text visible.
        titleViews.center_container_title_text.setText(titleId);
    }


    @Override
    public void showNetWorkErrorView(View.OnClickListener onClickListener) {
        createFloatViewContainer();
        if (net_work_error_view == null) {
            net_work_error_view = View.inflate(this, R.layout.layout_error_view, null);
        }
        // Removing the view first lets the same view be added again without the
        // already-has-a-parent error, and brings it to the top of the overlay.
        if (net_work_error_view.getParent() == fl_float_view) {
            fl_float_view.removeView(net_work_error_view);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fl_float_view.getLayoutParams();
        // The top margin comes from getFloatViewTop, as it does for the no-data view.
        lp.topMargin = getFloatViewTop();
        fl_float_view.setLayoutParams(lp);
        fl_float_view.addView(net_work_error_view);
        TextView errorDes = (TextView) net_work_error_view.findViewById(R.id.tv_no_data_des);
        // The message is fixed here and shown in the tv_no_data_des view of the error layout.
        errorDes.setText("网络繁忙，请点击重试");
        LinearLayout llClick = (LinearLayout) net_work_error_view.findViewById(R.id.ll_click);
        // The loading dialog is hidden so it does not cover the error view.
        hideLoadingView();
        llClick.setOnClickListener(onClickListener);
        fl_float_view.setVisibility(View.VISIBLE);
    }

    /**
     * 子类实现该方法，决定浮层(emptyView, network_error_view)的顶部边距。
     */
    protected int getFloatViewTop() {
        // 0 puts the overlay at the top of root_view; a subclass could return titleBarHeight +
        // statusHeight to keep the title bar uncovered.
        return 0;
    }

    private void createFloatViewContainer() {
        if (fl_float_view == null) {
            ((ViewStub) findViewById(R.id.view_stub_float_view)).setVisibility(View.VISIBLE);
            fl_float_view = (FrameLayout) findViewById(R.id.fl_float_view);
        }
    }


    @Override
    public void hideNetWorkErrorView() {
        if (fl_float_view == null) {
            return;
        }
        if (net_work_error_view != null && net_work_error_view.getParent() == fl_float_view) {
            fl_float_view.removeView(net_work_error_view);
        }
        // The container is hidden only when no other overlay remains, so a no-data or float view
        // still showing stays visible.
        if (fl_float_view.getChildCount() == 0) {
            fl_float_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoDataView(String des, int iconRes, View.OnClickListener onClickListener) {
        createFloatViewContainer();
        if (empty_view == null) {
            empty_view = View.inflate(this, R.layout.layout_nodata_view, null);
            // Captured only at first inflation, before any custom icon is set.
            defaultNoDataIcon = ((ImageView) empty_view.findViewById(R.id.iv_no_data_icon)).getDrawable();
        }
        if (empty_view.getParent() == fl_float_view) {
            fl_float_view.removeView(empty_view);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fl_float_view.getLayoutParams();
        lp.topMargin = getFloatViewTop();
        fl_float_view.setLayoutParams(lp);
        fl_float_view.addView(empty_view);
        ImageView iv_no_data_icon = (ImageView) empty_view.findViewById(R.id.iv_no_data_icon);
        // -1 means no custom icon: the saved default is restored, undoing an icon set by an
        // earlier call.
        if (iconRes != -1) {
            iv_no_data_icon.setImageResource(iconRes);
        } else {
            iv_no_data_icon.setImageDrawable(defaultNoDataIcon);
        }
        TextView errorDes = (TextView) empty_view.findViewById(R.id.tv_no_data_des);
        errorDes.setText(des);
        RelativeLayout llClick = (RelativeLayout) empty_view.findViewById(R.id.ll_click);
        hideLoadingView();
        llClick.setOnClickListener(onClickListener);
        fl_float_view.setVisibility(View.VISIBLE);
    }

    public void showFloatView(View view) {
        createFloatViewContainer();
        fl_float_view.setVisibility(View.VISIBLE);
        LogUtils.i("fl_float_view count" + fl_float_view.getChildCount());
        if (view != null) {
            // Removing a view already in the overlay and adding it again moves it to the front.
            if (view.getParent() == fl_float_view) {
                fl_float_view.removeView(view);
            }
        }
        fl_float_view.addView(view);
    }

    public void hideFloatView(View view) {
        if (fl_float_view == null) {
            return;
        }
        if (view != null) {
            if (view.getParent() == fl_float_view) {
                fl_float_view.removeView(view);
            }
        }
        // As with the other hide methods, the container goes GONE only once its last child is
        // removed.
        if (fl_float_view.getChildCount() == 0) {
            fl_float_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideNoDataView() {
        if (fl_float_view == null) {
            return;
        }
        if (empty_view != null && empty_view.getParent() == fl_float_view) {
            fl_float_view.removeView(empty_view);
        }
        if (fl_float_view.getChildCount() == 0) {
            fl_float_view.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses assign mPresenter here. It is called in onCreate before the base layout is set,
     * so views are not available yet.
     */
    protected abstract void createPresenter();
}

/*
 * A base Fragment that builds one shared frame for every screen. The frame holds a content area
 * whose placeholder preview is shown until the real content is created, an optional title bar
 * inflated from a ViewStub, and a floating overlay for error, empty or custom views. onCreate
 * creates the presenter and attaches this fragment to it, and onDestroy detaches it. onCreateView
 * always builds the frame, but may hold back the subclass's onCreateViewLazy until the
 * user-visible hint turns true. onDestroyView clears every view reference and the init flag so
 * that the next view starts fresh. Showing and hiding the loading indicator is passed on to the
 * hosting BaseActivity.
 */
package com.allen.appframework.core;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.allen.appframework.utils.DeviceUtils;
import com.allen.appframework.utils.LogUtils;
import com.allen.appframework.utils.ToastUtil;
import com.transn.appframework.R;

/**
 * V is the view type the presenter expects; onCreate hands this fragment to the presenter as V, so
 * a subclass should implement the V it declares.
 */
public abstract class BaseFragment<V extends ICommonView, P extends BasePresenter<V>> extends Fragment implements ICommonView {

    /**
     * Argument key read in onCreateView; false makes content creation immediate instead of waiting
     * for visibility, and an absent key keeps the default of true.
     */
    public static final String INTENT_BOOLEAN_LAZY_LOAD = "intent_boolean_lazy_Load";
    /**
     * Set in initTitleView from the dp_46 dimension; it excludes the status bar height, which is
     * added separately to the container.
     */
    private int titleBarHeight;

    private View net_work_error_view;
    private View empty_view;
    private Drawable defaultNoDataIcon;

    protected TitleViews titleViews;
    private FrameLayout fl_float_view;
    /**
     * True once onCreateViewLazy has run for the current view; onDestroyView resets it so a
     * recreated view runs lazy creation again.
     */
    private boolean isInit = false;
    protected LayoutInflater inflater;
    protected ViewGroup container;
    private boolean isLazyLoad = true;
    public View contentView;
    /**
     * The FrameLayout R.id.layout inside the base frame; it holds the preview and the subclass
     * content, and content is always inserted at index 0, beneath the preview.
     */
    protected FrameLayout layout_2;
    private View previewLayout;

    /**
     * Expected to be assigned by createPresenter; every lifecycle use checks it for null, so a
     * fragment may have no presenter.
     */
    public P mPresenter;

    /**
     * Read once in onCreate so it is ready when the title bar is built later; it sizes both the
     * title container and its status strip.
     */
    protected int statusHeight;

    /**
     * Called from onCreate before attachView, so it must assign mPresenter there for the presenter
     * to receive this view.
     */
    protected abstract void createPresenter();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createPresenter();
        if (mPresenter != null)
            mPresenter.attachView((V) this);

        // Taken before any view exists because initTitleView relies on it.
        statusHeight = DeviceUtils.getStatusHeight(getContext());
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's reference lets its isAttachView checks skip view calls from
        // work that finishes after destruction.
        if (mPresenter != null)
            mPresenter.detachView();
    }

    public int getTitleBarHeight() {
        return titleBarHeight;
    }

    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    /**
     * Builds the fragment reflectively through its no-arg constructor; if the class is not
     * accessible or cannot be instantiated, the stack trace is printed and null is returned, so
     * callers must check the result.
     */
    public static <T extends BaseFragment> T newInstance(Class<T> clazz) {
        T instance = null;
        try {
            instance = clazz.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return instance;
    }

    protected void setTitleTextColor(int color) {
        if (titleViews != null)
            titleViews.center_container_title_text.setTextColor(color);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);

        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // A View may have only one parent, so an attached contentView is detached before being
        // handed back to the framework.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    protected View getContentView() {
        return contentView;
    }

    /**
     * Searches only inside contentView; it returns null before the view is created and after
     * onDestroyView.
     */
    public View findViewById(@IdRes int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Top margin given to the floating overlay each time an error or no-data view is shown;
     * override to keep an area such as the title bar uncovered.
     */
    protected int getFloatViewTop() {
        return 0;
    }

    /**
     * Kept so that a lazy creation triggered later from setUserVisibleHint still receives the
     * bundle passed to onCreateView.
     */
    private Bundle savedInstanceState;

    /**
     * Chooses between three cases: lazy and already visible creates the content now; lazy and not
     * yet visible builds only the frame with its preview; not lazy always creates the content now.
     * For example, a fragment whose visibility hint is false gets just the preview here, and
     * setUserVisibleHint(true) runs onCreateViewLazy later.
     */
    private void onCreateView(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;

        Bundle bundle = getArguments();
        if (bundle != null)
            isLazyLoad = bundle.getBoolean(INTENT_BOOLEAN_LAZY_LOAD, isLazyLoad);

        if (isLazyLoad) {
            if (getUserVisibleHint() && !isInit) {
                isInit = true;
                addPreviewLayout(LayoutInflater.from(getContext()));
                onCreateViewLazy(savedInstanceState);
            } else {
                // The inflater supplied by the framework is preferred; a context-based one is the
                // fallback.
                addPreviewLayout(inflater == null ? LayoutInflater.from(getContext()) : inflater);
            }
        } else {
            isInit = true;
            addPreviewLayout(LayoutInflater.from(getContext()));
            onCreateViewLazy(savedInstanceState);
        }
    }

    /**
     * Each call inflates a new base frame and replaces contentView. The null parent leaves layout
     * params to be assigned when the framework attaches the returned view.
     */
    private void addPreviewLayout(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_base, null);
        layout_2 = (FrameLayout) contentView.findViewById(R.id.layout);
        previewLayout = getPreviewLayout(inflater);
        if (previewLayout != null) {
            layout_2.addView(previewLayout);
        }
    }

    /**
     * Does nothing when there is no preview. Otherwise it gives the preview a 500 ms accelerating
     * fade from opaque to transparent and removes it from layout_2.
     */
    public void removePreviewLayout() {
        if (previewLayout != null) {
            AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
            mHiddenAction.setInterpolator(new AccelerateInterpolator());
            mHiddenAction.setDuration(500);
            previewLayout.setAnimation(mHiddenAction);
            layout_2.removeView(previewLayout);
        }
    }

    /**
     * Clears all three states at once: the activity's loading indicator plus the error and no-data
     * overlays.
     */
    public void hideEmptyView() {
        hideLoadingView();
        hideNetWorkErrorView();
        hideNoDataView();
    }

    /**
     * Inflates the title bar only on the first call, so every title setter can call it freely. The
     * first content child then stops fitting system windows, because the title bar already
     * reserves the status bar area.
     */
    protected void createTitleBar() {
        if (titleViews == null) {
            initTitleView();

            if (layout_2.getChildCount() != 0)
                layout_2.getChildAt(0).setFitsSystemWindows(false);
        }
    }

    /**
     * Inflates the title stub and collects its views. The left back image finishes the host
     * activity. The container height is the bar height plus the status height; for example, 138 px
     * plus 72 px gives 210 px. The status strip is added inside it at statusHeight.
     */
    private void initTitleView() {
        ((ViewStub) findViewById(R.id.view_stub_custom_title)).setVisibility(View.VISIBLE);
        titleViews = new TitleViews();
        titleViews.title_divider = findViewById(R.id.title_divider);
        titleViews.title_divider.setVisibility(View.GONE);
        titleViews.title_bar_container = (RelativeLayout) findViewById(R.id.title_bar_container);

        titleViews.center_container = (LinearLayout) findViewById(R.id.center_container);
        titleViews.center_container_left_image = (ImageView) findViewById(R.id.center_container_left_image);
        titleViews.center_container_title_text = (TextView) findViewById(R.id.center_container_title_text);
        titleViews.center_container_right_image = (ImageView) findViewById(R.id.center_container_right_image);

        titleViews.left_container = (LinearLayout) findViewById(R.id.left_container);
        titleViews.left_container_left_image = (ImageView) findViewById(R.id.left_container_left_image);
        titleViews.left_container_left_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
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
        ViewGroup.LayoutParams layoutParams = titleViews.title_bar_container.getLayoutParams();
        layoutParams.height = titleBarHeight + statusHeight;
        titleViews.title_bar_container.setLayoutParams(layoutParams);

        titleViews.status_bar_view = new View(getActivity());
        titleViews.title_bar_container.addView(titleViews.status_bar_view, ViewGroup.LayoutParams.MATCH_PARENT, statusHeight);

        // setStatusBarFontColor acts only on M and above, so older versions get a fixed gray strip
        // instead of dark status icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setStatusBarColor(getResources().getColor(R.color.gray_f9));
        }
    }

    /**
     * Adding BELOW with anchor 0 drops that rule, so the content is laid out from the top and the
     * title bar overlaps it. layout_2 must have RelativeLayout params for the cast.
     */
    public void setTitleBarOverMode() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_2.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        layout_2.setLayoutParams(layoutParams);
    }

    public boolean isShowTitleBar() {
        return titleViews != null && titleViews.title_bar_container.getVisibility() == View.VISIBLE;
    }

    /**
     * If the title bar was never created, titleViews is null; the resulting NullPointerException
     * is caught and a toast is shown instead of a crash.
     */
    public void hideTitleBar() {
        try {
            titleViews.title_bar_container.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
            ToastUtil.showMessage("TitleBar's ViewStub is not inflate");
        }
    }

    /**
     * Creates the title bar on demand before showing it.
     */
    public void showTitleBar() {
        createTitleBar();
        titleViews.title_bar_container.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the title bar on demand and makes the center text visible.
     */
    public void setTitle(CharSequence title) {
        createTitleBar();
        titleViews.center_container_title_text.setText(title);
        titleViews.center_container_title_text.setVisibility(View.VISIBLE);
    }

    /**
     * This and the right-icon setters below act only if the title bar already exists; otherwise
     * the call is silently ignored.
     */
    protected void hideTitleBackIcon() {
        if (titleViews != null) {
            titleViews.left_container_left_image.setVisibility(View.GONE);
        }
    }

    protected void setRightIcon(@DrawableRes int ResId) {
        if (titleViews != null) {
            titleViews.right_container_right_image.setVisibility(View.VISIBLE);
            titleViews.right_container_right_image.setImageResource(ResId);

        }
    }

    protected void setRightIconClick(View.OnClickListener callback) {
        if (titleViews != null) {
            titleViews.right_container_right_image.setVisibility(View.VISIBLE);
            titleViews.right_container_right_image.setOnClickListener(callback);
        }
    }

    /**
     * Ignored unless the title bar exists and is visible.
     */
    public void setTitleBarColor(@ColorInt int titleBarColor) {
        if (!isShowTitleBar())
            return;
        titleViews.title_bar_container.setBackgroundColor(titleBarColor);
    }

    /**
     * Colors only the status strip inside the title bar; nothing happens while the bar is absent
     * or hidden.
     */
    public void setStatusBarColor(@ColorInt int statusBarColor) {
        if (!isShowTitleBar())
            return;
        titleViews.status_bar_view.setBackgroundColor(statusBarColor);
    }

    /**
     * Below M nothing happens. MIUI builds for which isMIUI_UP_V9 is false use the vendor helper.
     * All others replace the decor's system UI flags; isDark adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
     * for dark icons, and both branches keep layout under the status bar.
     */
    public void setStatusBarFontColor(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (DeviceUtils.isMIUI() && !DeviceUtils.isMIUI_UP_V9()) {
                DeviceUtils.MIUISetStatusBarLightMode(getActivity().getWindow(), isDark);
            } else {
                if (isDark) {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            }
        }
    }

    public void setTitle(@StringRes int Title) {
        createTitleBar();
        titleViews.center_container_title_text.setText(Title);
    }

    /**
     * The error view is inflated once and reused. Removing it before re-adding moves it to the top
     * of the overlay and avoids adding a view that already has a parent. The top margin comes from
     * getFloatViewTop, the loading indicator is hidden, and the listener goes on ll_click.
     */
    @Override
    public void showNetWorkErrorView(View.OnClickListener mlistener) {
        createFloatViewContainer();
        if (net_work_error_view == null) {
            net_work_error_view = View.inflate(getActivity(), R.layout.layout_error_view, null);
        }
        if (net_work_error_view.getParent() == fl_float_view) {
            fl_float_view.removeView(net_work_error_view);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_float_view.getLayoutParams();
        layoutParams.topMargin = getFloatViewTop();
        fl_float_view.setLayoutParams(layoutParams);

        fl_float_view.addView(net_work_error_view);
        TextView tv_no_data_des = (TextView) net_work_error_view.findViewById(R.id.tv_no_data_des);
        tv_no_data_des.setText("网络繁忙，请点击重试");
        LinearLayout ll_click = (LinearLayout) net_work_error_view.findViewById(R.id.ll_click);
        hideLoadingView();
        ll_click.setOnClickListener(mlistener);
        fl_float_view.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the overlay stub only once; the cached container is cleared in onDestroyView so a
     * new view inflates its own.
     */
    private void createFloatViewContainer() {
        if (fl_float_view == null) {
            ((ViewStub) findViewById(R.id.view_stub_float_view)).setVisibility(View.VISIBLE);
            fl_float_view = (FrameLayout) findViewById(R.id.fl_float_view);
        }
    }

    /**
     * Removes only the error view; the overlay is hidden just when no other child, such as a
     * no-data or custom float view, remains.
     */
    @Override
    public void hideNetWorkErrorView() {
        if (fl_float_view == null)
            return;
        if (net_work_error_view != null)
            if (net_work_error_view.getParent() == fl_float_view) {
                fl_float_view.removeView(net_work_error_view);
            }
        if (fl_float_view.getChildCount() == 0) {
            fl_float_view.setVisibility(View.GONE);
        }
    }

    /**
     * @param infoIcon -1代表为使用默认的图标
     */
    @Override
    public void showNoDataView(String info, @DrawableRes int infoIcon, View.OnClickListener listener) {
        createFloatViewContainer();
        if (empty_view == null) {
            empty_view = View.inflate(getActivity(), R.layout.layout_nodata_view, null);
            defaultNoDataIcon = ((ImageView) empty_view.findViewById(R.id.iv_no_data_icon)).getDrawable();
        }
        if (empty_view.getParent() == fl_float_view) {
            fl_float_view.removeView(empty_view);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_float_view.getLayoutParams();
        layoutParams.topMargin = getFloatViewTop();
        fl_float_view.setLayoutParams(layoutParams);
        fl_float_view.addView(empty_view);

        ImageView iv_no_data_icon = (ImageView) empty_view.findViewById(R.id.iv_no_data_icon);
        if (infoIcon != -1) {
            iv_no_data_icon.setImageResource(infoIcon);
        } else {
            iv_no_data_icon.setImageDrawable(defaultNoDataIcon);
        }
        TextView tv_no_data_des = (TextView) empty_view.findViewById(R.id.tv_no_data_des);
        tv_no_data_des.setText(info);
        RelativeLayout ll_click = (RelativeLayout) empty_view.findViewById(R.id.ll_click);
        hideLoadingView();
        ll_click.setOnClickListener(listener);
        fl_float_view.setVisibility(View.VISIBLE);
    }

    /**
     * Removing before adding puts an already-shown view back on top instead of adding it twice.
     */
    public void showFloatView(View view) {
        createFloatViewContainer();
        fl_float_view.setVisibility(View.VISIBLE);
        LogUtils.i("fl_float_view count" + fl_float_view.getChildCount());
        if (view != null)
            if (view.getParent() == fl_float_view) {
                fl_float_view.removeView(view);
            }
        fl_float_view.addView(view);
    }

    /**
     * The overlay container stays until onDestroyView; it is only hidden once it is empty.
     */
    public void hideFloatView(View view) {
        if (fl_float_view == null)
            return;
        if (view != null)
            if (view.getParent() == fl_float_view)
                fl_float_view.removeView(view);

        if (fl_float_view.getChildCount() == 0)
            fl_float_view.setVisibility(View.GONE);
    }

    @Override
    public void hideNoDataView() {
        if (fl_float_view == null)
            return;
        if (empty_view != null)
            if (empty_view.getParent() == fl_float_view) {
                fl_float_view.removeView(empty_view);
            }
        if (fl_float_view.getChildCount() == 0) {
            fl_float_view.setVisibility(View.GONE);
        }
    }

    /**
     * The host activity must be a BaseActivity, or this cast throws ClassCastException.
     */
    @Override
    public void hideLoadingView() {
        ((BaseActivity) getActivity()).hideLoadingView();
    }


    @Override
    public void showLoadingView() {
        ((BaseActivity) getActivity()).showLoadingView();
    }

    /**
     * Before the view exists, only the hint is stored, and onCreateView reads it. On the first
     * visible hint with a view, lazy creation and onResumeLazy run, then the start hook. After
     * that, each change fires onFragmentStartLazy or onFragmentStopLazy.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isInit && getContentView() != null) {
            //如果对View可见但未初始化过,则调用onCreateViewLazy()
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            onResumeLazy();
        }
        if (isInit && getContentView() != null) {
            if (isVisibleToUser) {
                isStart = true;
                onFragmentStartLazy();
            } else {
                isStart = false;
                onFragmentStopLazy();
            }
        }
    }

    /**
     * Tracks whether the start hook last fired without a matching stop, so onStart and onStop do
     * not repeat it.
     */
    private boolean isStart = false;

    @Deprecated
    @Override
    public final void onStart() {
        super.onStart();
        if (isInit && !isStart && getUserVisibleHint()) {
            isStart = true;
            onFragmentStartLazy();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        if (isInit && isStart && getUserVisibleHint()) {
            isStart = false;
            onFragmentStopLazy();
        }
    }

    /**
     * Runs each time an initialized fragment becomes visible or starts while visible.
     */
    @CallSuper
    protected void onFragmentStartLazy() {
        LogUtils.i(getClass().getSimpleName() + " onFragmentStartLazy");
    }

    @CallSuper
    protected void onFragmentStopLazy() {
        LogUtils.i(getClass().getSimpleName() + " onFragmentStopLazy");
    }

    /**
     * Subclass point for building real content; it runs once per view, from onCreateView or from
     * setUserVisibleHint.
     */
    @CallSuper
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        LogUtils.i(getClass().getSimpleName() + " onCreateViewLazy");
    }

    /**
     * The default placeholder is the loading layout; return null to show no preview.
     */
    protected View getPreviewLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_loading_view, null);
    }

    /**
     * Runs from onResume once initialized, and once right after a lazy creation triggered by
     * visibility.
     */
    @CallSuper
    protected void onResumeLazy() {
        LogUtils.i(getClass().getSimpleName() + " onResumeLazy");
    }

    @CallSuper
    protected void onPauseLazy() {
        LogUtils.i(getClass().getSimpleName() + " onPauseLazy");
    }

    /**
     * Runs from onDestroyView only if lazy creation happened for that view.
     */
    @CallSuper
    protected void onDestroyViewLazy() {
        LogUtils.i(getClass().getSimpleName() + " onDestroyViewLazy");
    }

    /**
     * The preview is kept only when it is layout_2's sole child; otherwise everything is cleared.
     * For example, children [preview] become [content, preview], while [content, preview] become
     * [new content]. The stored inflater means this works only while a view exists.
     */
    public void setContentView(@LayoutRes int res) {

        if (layout_2.getChildCount() != 1 || !layout_2.getChildAt(0).equals(previewLayout)) {
            layout_2.removeAllViews();
        }
        View childView = inflater.inflate(res, layout_2, false);

        layout_2.addView(childView, 0);
    }

    /**
     * Same replacement rule as the resource overload, using a ready-made view.
     */
    public void setContentView(View view) {
        if (layout_2.getChildCount() != 1 || !layout_2.getChildAt(0).equals(previewLayout)) {
            layout_2.removeAllViews();
        }

        layout_2.addView(view, 0);
    }

    @Deprecated
    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Deprecated
    @Override
    public final void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    /**
     * Clears the view references and isInit so the next onCreateView builds a new frame and reruns
     * lazy creation; the title bar and overlay are recreated on demand. The presenter stays
     * attached until onDestroy.
     */
    @Deprecated
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
            previewLayout = null;
        }
        contentView = null;
        container = null;
        inflater = null;
        titleViews = null;
        fl_float_view = null;
        net_work_error_view = null;
        empty_view = null;
        isInit = false;
    }

}

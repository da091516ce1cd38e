/*
 * A row of tabs, built from a TabAdapter and linked to a ViewPager, with an optional indicator
 * image drawn beneath it. setAdapter asks the adapter for one view per position, selected or
 * normal according to mSelectIndex, caches each in mTabViews and adds it with equal weight to an
 * inner horizontal container. A tab click moves the pager. A pager page change swaps the selection
 * state through the adapter, slides the indicator to the new tab's slot and notifies the
 * OnTabViewClickListener. The selected index must be set before setAdapter runs, because the
 * initial views and the indicator's start position are derived from it.
 */
package com.lanvilio.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lanvilio.base.R;
import com.lanvilio.base.debug.YLog;

/**
 * 导航栏
 */
public class TabStrip extends LinearLayout {

    public static final String TAG = "TabStrip";

    private int mStripBackground = R.drawable.bs_strip;  // 游标背景资源id
    private int mStripWidth = -1;                   // 游标宽度(像素)
    private int mStripHeight = -1;                  // 游标高度(像素)
    /**
     * Horizontal translation in pixels currently applied to the indicator; the next slide
     * animation starts from this value.
     */
    private int mStripOffset;                       // 游标偏移量

    /**
     * Set only in setAdapter; it gates indicator sizing in onMeasure, placement in onLayout and
     * animation on a page change.
     */
    private boolean mStripEnable = false;           // 游标是否可见

    private int mSelectIndex;                       // 选中的Tab索引

    private ViewPager mPager;                                       // 主页ViewPager
    private LinearLayout mTabViewContainer;                         // tab布局
    /**
     * Keyed by tab position. It maps a clicked view back to its index and gives the existing view
     * back to the adapter when the selection changes.
     */
    private SparseArray<View> mTabViews = new SparseArray<>();      // tab布局缓存
    private ImageView mStripImage;                                  // 游标
    private TabAdapter mAdapter;

    /**
     * Makes initImageView place the indicator at the initial tab only once, on the first layout
     * after the strip is enabled.
     */
    private boolean mIsInit = false;

    private OnTabViewClickListener mOnTabViewClickListener;

    public interface OnTabViewClickListener {

        /**
         * 导航栏条目单击回调
         *
         * @param index 条目索引
         * @param v     当前条目视图
         */
        void onClick(int index, View v);

        /**
         * viewpager滑动到当前index导航栏回调
         *
         * @param index 条目索引
         * @param v     当前条目视图
         */
        void onSelect(int index, View v);
    }

    /**
     * setAdapter calls getNormalView and getSelectedView with a null convertView to create views.
     * onPageSelected calls them with the cached view to restyle it. update() uses the update
     * methods to refresh views that already exist.
     */
    public interface TabAdapter {
        int getCount();

        View getNormalView(int position, View convertView, ViewGroup parent);

        View getSelectedView(int position, View convertView, ViewGroup parent);

        void updateNormalView(int position, View convertView, ViewGroup parent);

        void updateSelectedView(int position, View convertView, ViewGroup parent);
    }

    public TabStrip(Context context) {
        super(context);
        init(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    /**
     * A dimension of -1 means it was not given in XML. It becomes WRAP_CONTENT here, and onMeasure
     * later widens the indicator to one full tab.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TabStrip);
            mStripWidth = ta.getDimensionPixelOffset(R.styleable.TabStrip_stripWidth, -1);
            mStripHeight = ta.getDimensionPixelOffset(R.styleable.TabStrip_stripHeight, -1);
            mStripBackground = ta.getResourceId(R.styleable.TabStrip_stripBackground, R.drawable.bs_strip);
            ta.recycle();
        }
        // Vertical orientation stacks the tab row above the indicator. The inner container keeps
        // LinearLayout's default horizontal orientation, so the tabs lie side by side.
        setOrientation(LinearLayout.VERTICAL);
        mTabViewContainer = new LinearLayout(getContext());
        addView(mTabViewContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mStripImage = new ImageView(getContext());
        mStripImage.setScaleType(ImageView.ScaleType.MATRIX);
        mStripImage.setBackgroundResource(mStripBackground);
        int width = mStripWidth == -1 ? LayoutParams.WRAP_CONTENT : mStripWidth;
        int height = mStripHeight == -1 ? LayoutParams.WRAP_CONTENT : mStripHeight;
        addView(mStripImage, width, height);
    }

    /**
     * Re-applies the selected or normal style to each position. The view is whatever child sits at
     * that index in the container, so this only has views to update after setAdapter has filled
     * the container.
     */
    public void update() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); ++i) {
            if (i == mSelectIndex) {
                mAdapter.updateSelectedView(i, getTabView(i), mTabViewContainer);
            } else {
                mAdapter.updateNormalView(i, getTabView(i), mTabViewContainer);

            }
        }
    }

    /**
     * Records the adapter and indicator flag, then appends one view per position to the container
     * without removing earlier children. With a null adapter it returns before touching the pager.
     * Otherwise the pager must be non-null, because the listener is added to it.
     */
    public void setAdapter(TabAdapter adapter, ViewPager pager, boolean stripEnable) {
        mAdapter = adapter;
        mStripEnable = stripEnable;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); ++i) {
            View v;
            if (i == mSelectIndex) {
                v = mAdapter.getSelectedView(i, null, mTabViewContainer);
                v.setSelected(true);
            } else {
                v = mAdapter.getNormalView(i, null, mTabViewContainer);
                v.setSelected(false);
            }
            mTabViews.put(i, v);
            // Layout params supplied by the adapter are kept but cast to LinearLayout params.
            // Weight 1 gives every tab an equal share: with 4 tabs and a width of 0, a 1080 px row
            // gives each tab 270 px.
            LayoutParams params = (LayoutParams) v.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            }
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            mTabViewContainer.addView(v, params);
            v.setOnClickListener(mTabClickListener);
        }
        mPager = pager;
        mPager.addOnPageChangeListener(mPageChangeListener);
        // When the indicator is enabled it stays as created here, and initImageView makes it
        // visible after the first layout.
        if (!stripEnable) {
            mStripImage.setVisibility(GONE);
        }
    }

    /**
     * 先设置初始选中的索引, 再设置适配器
     */
    public void setAdapter(TabAdapter adapter, ViewPager pager, boolean stripEnable, int selectIndex) {
        // Must be assigned before delegating, because the three-argument setAdapter chooses which
        // position gets the selected view from mSelectIndex.
        mSelectIndex = selectIndex;
        setAdapter(adapter, pager, stripEnable);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout gives the strip its width, which initImageView needs to compute the indicator's
        // start offset.
        super.onLayout(changed, l, t, r, b);
        if (mStripEnable) {
            initImageView();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mStripEnable) {
            // One tab slot is the measured width divided by the tab count. With 1080 px and 3
            // tabs, w = 360. A 120 px indicator then gets leftMargin (360 - 120) / 2 = 120. With
            // no width given it becomes 360 with margin 0, and that width stays fixed in
            // mStripWidth for later passes.
            int w = MeasureSpec.getSize(widthMeasureSpec) / mAdapter.getCount();
            LayoutParams params = (LayoutParams) mStripImage.getLayoutParams();
            if (mStripWidth == -1) {      // 未指定宽度时占满一个tab
                mStripWidth = w;
                params.width = w;
            }
            params.leftMargin = (w - mStripWidth) / 2;      // 在tab内居中
            mStripImage.setLayoutParams(params);
        }
    }



    /**
     * Finds the clicked view's position by a linear search of mTabViews, reports it, then jumps
     * the pager without smooth scrolling. The restyling and indicator movement happen in
     * onPageSelected, not here.
     */
    public OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < mAdapter.getCount(); ++i) {
                if (mTabViews.get(i) != v) {
                    continue;
                }
                if (mOnTabViewClickListener != null) {
                    mOnTabViewClickListener.onClick(i, v);
                }
                mPager.setCurrentItem(i, false);
                break;
            }
        }
    };

    public ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // The previously selected view is passed as convertView so the adapter can restyle it
            // in place. The returned view is marked and styled, but mTabViews is not updated with
            // it.
            mAdapter.getNormalView(mSelectIndex, mTabViews.get(mSelectIndex), mTabViewContainer).setSelected(false);
            mSelectIndex = index;
            mAdapter.getSelectedView(mSelectIndex, mTabViews.get(mSelectIndex), mTabViewContainer).setSelected(true);
            if (mStripEnable) {
                // Example: a 1080 px strip with 3 tabs, moving from index 0 to 2, gives w = 360
                // and offset = 720. The indicator slides from mStripOffset 0 to 720 over 300 ms.
                int w = getWidth() / mAdapter.getCount();
                int offset = w * index;
                YLog.i(TAG, "old:" + mStripOffset + " new:" + offset);
                Animation animation = new TranslateAnimation(mStripOffset, offset, 0, 0);
                // A TranslateAnimation does not move the view's layout position, so fill-after is
                // what keeps the indicator drawn at the new tab once the animation ends.
                animation.setFillAfter(true);
                animation.setDuration(300);
                mStripImage.startAnimation(animation);
                mStripOffset = offset;
            }
            if (mOnTabViewClickListener != null) {
                mOnTabViewClickListener.onSelect(index, mTabViews.get(index));
            }
        }
    };

    /**
     * A zero-length translation with fill-after puts the indicator at the initial tab immediately.
     * For index 1 of 3 in 1080 px, the offset is 360. The image is made visible only after this
     * placement.
     */
    private void initImageView() {
        if (!mIsInit) {
            int w = getWidth() / mAdapter.getCount();
            mStripOffset = w * mSelectIndex;
            Animation animation = new TranslateAnimation(mStripOffset, mStripOffset, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(0);
            mStripImage.startAnimation(animation);
            mStripImage.setVisibility(VISIBLE);
            mIsInit = true;
        }
    }

    /**
     * Returns null when there is no adapter or the index is at or past the count. Otherwise it
     * reads from the container's children, not from mTabViews.
     */
    public View getTabView(int index) {
        if (mAdapter == null || index >= mAdapter.getCount()) {
            return null;
        }
        return mTabViewContainer.getChildAt(index);
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setOnTabViewClickListener(OnTabViewClickListener l) {
        mOnTabViewClickListener = l;
    }

}

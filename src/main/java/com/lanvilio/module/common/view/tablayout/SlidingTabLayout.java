/*
 * Tab strip that stays in step with a ViewPager. setViewPager stores the pager and icon arrays,
 * gives the fragments to the pager's adapter, registers this view as a page-change listener and
 * calls buildTabs. Tab i owns entry i in each of the three view lists, and getMsgView and
 * getTabTextView index straight into them. A tap calls setCurrentItem, the pager answers with
 * onPageSelected, and updateTabSelection repaints the icons and title colors. Selection therefore
 * always follows the pager, not the tap.
 */
package com.lanvilio.module.common.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvilio.module.common.R;
import com.lanvilio.module.common.view.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab bar bound to a ViewPager: one equal-width tab per page with an icon, a title and a hidden
 * unread dot. The selected tab shows its selected icon and coloured title; a tap on a tab turns the
 * pager to its page.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Stored so tab clicks and the first highlight in buildTabs can reach the pager; until
     * setViewPager runs it is null.
     */
    private ViewPager mViewPager;
    private int[] mSelectIcons;
    private int[] mUnSelectIcons;
    /**
     * These lists are parallel: they are cleared and filled together in buildTabs, so their sizes
     * always equal the number of titles.
     */
    private final List<ImageView> mIconViews = new ArrayList<>();
    private final List<TextView> mTitleViews = new ArrayList<>();
    private final List<MsgView> mMsgViews = new ArrayList<>();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Puts the fragments into the pager (into its PagerFragmentAdapter when it has one) and builds
     * one tab per title.
     */
    @SuppressWarnings("unchecked")
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments,
                             int[] selectIcons, int[] unSelectIcons) {
        mViewPager = vp;
        mSelectIcons = selectIcons;
        mUnSelectIcons = unSelectIcons;
        PagerAdapter adapter = vp.getAdapter();
        // An existing PagerFragmentAdapter keeps its own titles and icons and only gets the new
        // fragments. The titles passed here reach only the tab views.
        if (adapter instanceof PagerFragmentAdapter) {
            ((PagerFragmentAdapter<Fragment>) adapter).setFragments(fragments);
        } else {
            PagerFragmentAdapter<Fragment> fragmentAdapter = new PagerFragmentAdapter<>(fa.getSupportFragmentManager(),
                    titles, selectIcons, unSelectIcons);
            fragmentAdapter.setFragments(fragments);
            vp.setAdapter(fragmentAdapter);
        }
        // Removing before adding keeps repeated setViewPager calls from registering this listener
        // twice, which would repaint the tabs twice per page change.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        buildTabs(titles);
    }

    /**
     * Throws IndexOutOfBoundsException for a position with no tab, including any position before
     * setViewPager has built the tabs.
     */
    public MsgView getMsgView(int position) {
        return mMsgViews.get(position);
    }

    public TextView getTabTextView(int position) {
        return mTitleViews.get(position);
    }

    private void buildTabs(String[] titles) {
        // Clears the views and the lists together, so a rebuild cannot leave stale entries whose
        // indexes no longer match the children.
        removeAllViews();
        mIconViews.clear();
        mTitleViews.clear();
        mMsgViews.clear();
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            // A final copy of i is what each click listener captures as its page number.
            final int position = i;
            FrameLayout tab = new FrameLayout(context);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            column.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setGravity(Gravity.CENTER);
            column.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            MsgView dot = new MsgView(context);
            dot.setVisibility(GONE);
            // The dot is an 8 dp square at the top center of the tab. The 14 dp left margin pushes
            // it right of center, just past the 24 dp icon's right edge, which is 12 dp from
            // center.
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (8 * density), (int) (8 * density),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dotParams.leftMargin = (int) (14 * density);
            tab.addView(dot, dotParams);
            tab.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            // Zero width with weight 1 splits the strip equally; three tabs on a 360 dp bar get
            // 120 dp each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mIconViews.add(icon);
            mTitleViews.add(title);
            mMsgViews.add(dot);
        }
        // Highlights the pager's current page right away, without waiting for the first
        // onPageSelected.
        updateTabSelection(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTitleViews.size(); i++) {
            boolean selected = i == position;
            int[] icons = selected ? mSelectIcons : mUnSelectIcons;
            // An icon is set only when the array has an entry for that tab; a null or short array
            // leaves the image unchanged.
            if (icons != null && i < icons.length) {
                mIconViews.get(i).setImageResource(icons[i]);
            }
            mTitleViews.get(i).setTextColor(getResources().getColor(selected ? R.color.bs_btn_text_blue_color : R.color.bs_text_gray));
            mTitleViews.get(i).setSelected(selected);
        }
    }

    /**
     * Nothing follows the drag itself; the tabs change only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

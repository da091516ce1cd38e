/*
 * Fragment state pager adapter over an in-memory list. addFragment, addFragments, setFragment and
 * setFragments change the list and call notifyDataSetChanged, and because getItemPosition returns
 * POSITION_NONE the pager rebuilds its pages after each such call. Page titles come from a title
 * list, otherwise a title array, otherwise an empty string. finishUpdate catches a
 * NullPointerException from the base class and logs it.
 */
package com.lanvilio.module.common.view.tablayout;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    private static final String TAG = "PagerFragmentAdapter";

    private ArrayList<T> mFragments = null;
    private String[] mTitles;
    private List<String> mTitleList;
    private int[] mUnSelectIcons;
    private int[] mSelectIcons;

    public PagerFragmentAdapter(FragmentManager fm) {
        super(fm);
        mFragments = new ArrayList<>();
    }

    public PagerFragmentAdapter(FragmentManager fm, List<String> title) {
        super(fm);
        mFragments = new ArrayList<>();
        mTitleList = title;
    }

    public PagerFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mFragments = new ArrayList<>();
        mTitles = titles;
    }

    public PagerFragmentAdapter(FragmentManager fm, String[] titles, int[] selectIcons, int[] unSelectIcons) {
        super(fm);
        mFragments = new ArrayList<>();
        mTitles = titles;
        mSelectIcons = selectIcons;
        mUnSelectIcons = unSelectIcons;
    }


    public void addFragment(T fragment) {
        if (fragment == null || mFragments == null) {
            return;
        }

        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Replaces every page with this single fragment; a null argument leaves the list untouched.
     */
    public void setFragment(T fragment) {
        if (fragment == null || mFragments == null) {
            return;
        }

        mFragments.clear();
        mFragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * Appends in order without filtering duplicates; a null list is ignored.
     */
    public void addFragments(ArrayList<T> fragments) {
        if (null == mFragments || null == fragments) {
            return;
        }
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The list is used first when both are set; titles are indexed directly by position, so
        // three fragments with two titles throws on position 2.
        if (mTitleList != null) {
            return mTitleList.get(position);
        } else if (mTitles != null) {
            return mTitles[position];
        } else {
            return "";
        }
    }

    public void setFragments(ArrayList<T> fragments) {
        if (null == mFragments || null == fragments) {
            return;
        }

        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return mFragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on every change so replaced fragments are shown.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // A NullPointerException from the base update is logged and dropped instead of
            // propagating.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            YLog.e(TAG, "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}

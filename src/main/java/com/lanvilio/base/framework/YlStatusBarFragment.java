/*
 * Fragment counterpart of YlStatusBarActivity. The view built by YlCompatFragment.onCreateView
 * from getLayoutResID is handed to a YlStatusBarDelegate, and whatever that delegate returns
 * becomes the fragment's view. The delegate comes from AppWrapper when available, otherwise a
 * default is made for this fragment, and it is then cached. The colour getters all return 0 for
 * subclasses to override.
 */
package com.lanvilio.base.framework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.framework.delegate.YlStatusBarDelegate;

public abstract class YlStatusBarFragment<D> extends YlCompatFragment<D> {
    private YlStatusBarDelegate mStatusBarDelegate;

    public YlStatusBarDelegate getStatusBarDelegate() {
        if (mStatusBarDelegate != null) {
            return mStatusBarDelegate;
        }

        if (AppWrapper.getInstance() != null) {
            mStatusBarDelegate = AppWrapper.getInstance().getStatusBarDelegate(this);
        }
        if (mStatusBarDelegate == null) {
            mStatusBarDelegate = new YlStatusBarDelegate(this);
        }

        return mStatusBarDelegate;
    }

    @ColorInt
    public int getNavigationBarColor() {
        return 0;
    }


    @ColorInt
    public int getNavigationBarColorInt() {
        return 0;
    }

    @ColorInt
    public int getStatusBarBackgroundColor() {
        return 0;
    }


    @ColorInt
    public int getStatusBarBackgroundColorInt() {
        return 0;
    }

    /**
     * 由状态栏代理包装内容view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Super notifies the fragment delegate and inflates first; with a layout id of 0, the view
        // passed on is whatever the base Fragment returns.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        YlStatusBarDelegate statusBarDelegate = getStatusBarDelegate();
        if (statusBarDelegate == null) {
            statusBarDelegate = new YlStatusBarDelegate(this);
        }
        return statusBarDelegate.onCreateView(contentView);
    }

}

/*
 * Activity base that wraps the content view through a YlStatusBarDelegate, resolved on first use
 * from AppWrapper or built by default and then cached. Every setContentView path passes through
 * the delegate's setStatusBarView. The delegate's onCreate runs inside onCreateCustom, ahead of
 * the activity delegate's, so it is skipped when creation is interrupted. The colour getters
 * return defaults for subclasses to override.
 */
package com.lanvilio.base.framework;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.R;
import com.lanvilio.base.framework.delegate.YlStatusBarDelegate;

public abstract class YlStatusBarActivity extends YlCompatActivity {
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

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // Runs before super, so the status bar delegate is set up before the activity delegate's
        // onCreate.
        getStatusBarDelegate().onCreate(savedInstanceState);
        super.onCreateCustom(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Routed to the View overload so layout ids are wrapped too; inflating with a null parent
        // means the XML root's own layout params are not applied.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        view = getStatusBarDelegate().setStatusBarView(view);
        super.setContentView(view);
    }


    @ColorRes
    public int getNavigationBarColor() {
        // Returns a colour resource id, unlike the other getters here, which return colour ints.
        return R.color.bs_white;
    }

    @ColorInt
    public int getNavigationBarColorInt() {
        return 0;
    }

    protected View getStatusBarView() {
        return getStatusBarDelegate().getStatusBarView();
    }

    @ColorInt
    public int getStatusBarBackgroundColor() {
        return 0;
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色
     */
    public void setStatusBarColor(int color) {
        getStatusBarDelegate().setStatusBarColor(color);
    }


    @ColorInt
    public int getStatusBarBackgroundColorInt() {
        return 0;
    }
}

/*
 * Wraps a fragment's or activity's content in an inflated layout whose status_bar view is sized to
 * the system status bar and painted with the configured colour. On API 23 and up it makes the
 * window's status bar transparent and lays content out behind it. On API 19 to 22 it sets the
 * translucent-status flag instead. When a navigation-bar colour is configured, it applies that
 * colour and, on API 26 and up, the light-navigation flag chosen from the colour's luminance.
 * Colours are resolved fragment first, then activity, and a colour resource id beats a direct
 * colour int. setStatusBarColor does nothing until onCreateView or setStatusBarView has set the
 * bar view.
 */
package com.lanvilio.base.framework.delegate;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

import com.lanvilio.base.R;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.framework.YlStatusBarActivity;
import com.lanvilio.base.framework.YlStatusBarFragment;

public class YlStatusBarDelegate {

    /**
     * For the fragment constructor this comes from fragment.getActivity() at construction, so the
     * fragment must already be attached or later calls hit a null activity.
     */
    private YlCompatActivity mActivity;
    private YlStatusBarFragment mFragment;
    private View mStatusBarView;

    public YlStatusBarDelegate(YlStatusBarActivity activity) {
        mActivity = activity;
    }

    public YlStatusBarDelegate(YlStatusBarFragment fragment) {
        mFragment = fragment;
        mActivity = (YlCompatActivity) fragment.getActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = mActivity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // This replaces the decor view's whole visibility mask with these two flags, clearing
            // any set before.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int navigationBarColor = getNavigationBarColorInt();
            // Zero means no navigation colour is configured, and the navigation bar is left
            // untouched.
            if(navigationBarColor!=0){
                window.setNavigationBarColor(navigationBarColor);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean isLightColor=isLightColor(navigationBarColor);

                    // The mask is read back so the layout flags just set survive and only the
                    // light-navigation bit changes.
                    int bars = mActivity.getWindow().getDecorView().getSystemUiVisibility();
                    if(isLightColor){
                        bars |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    else{
                        bars &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                    }
                    window.getDecorView().setSystemUiVisibility(bars);
                }
            }
        } else if(Build.VERSION.SDK_INT >= 19) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public View onCreateView(View view) {
        // Inflated with no parent, so the caller must use the returned root in place of the passed
        // view.
        ViewGroup statusBarView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.bs_activity_status_bar, null, false);
        // Below API 19, mStatusBarView stays null, the content is only wrapped, and later colour
        // calls are ignored.
        if(Build.VERSION.SDK_INT >= 19) {
            mStatusBarView = statusBarView.findViewById(R.id.status_bar);
            setStatusBarColor(getStatusBarColorInt());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = mActivity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                int navigationBarColor = getNavigationBarColorInt();
                if(navigationBarColor!=0){
                    mActivity.getWindow().setNavigationBarColor(navigationBarColor);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean isLightColor=isLightColor(navigationBarColor);
                        int bars = mActivity.getWindow().getDecorView().getSystemUiVisibility();
                        if(isLightColor){
                            bars |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                        }
                        else{
                            bars &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                        }
                        mActivity.getWindow().getDecorView().setSystemUiVisibility(bars);
                    }
                }
            } else if(Build.VERSION.SDK_INT >= 19) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // The bar view is resized only when the system height resolves. For example, a 24dp
            // dimen at density 3 gives 72 px, while 0 keeps the layout's own height.
            ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
            int statusBarHeight = getStatusBarHeight();
            if(statusBarHeight > 0) {
                layoutParams.height = statusBarHeight;
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        statusBarView.addView(view, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        return statusBarView;
    }

    /**
     * Same wrapping as onCreateView but without touching window flags. A null view returns just
     * the bar layout.
     */
    public View setStatusBarView(View view) {
        ViewGroup statusBarView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.bs_activity_status_bar, null, false);
        if(Build.VERSION.SDK_INT >= 19) {
            mStatusBarView = statusBarView.findViewById(R.id.status_bar);
            setStatusBarColor(getStatusBarColorInt());
            ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
            int statusBarHeight = getStatusBarHeight();
            if(statusBarHeight > 0) {
                layoutParams.height = statusBarHeight;
                mStatusBarView.setLayoutParams(layoutParams);
            }
        }
        if(view!=null) {
            statusBarView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return statusBarView;
    }

    /**
     * Zero counts as no colour, so a fully transparent black cannot be applied here. A light
     * colour such as white (luminance 1.0) passes false to setStatusBarTextMode, and a dark colour
     * passes true.
     */
    public void setStatusBarColor(int color){
        if(color!=0 && mStatusBarView!=null){
            mStatusBarView.setBackgroundColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean isLightColor=isLightColor(color);
                mActivity.setStatusBarTextMode(!isLightColor);
            }
        }
    }

    private int getStatusBarHeight() {
        try {
            // An unknown name gives id 0, so the lookup throws and the catch returns 0.
            int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return mActivity.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A colour resource id takes precedence, then the owner's direct colour int, else 0. A
     * delegate built for a fragment uses the fragment's values, and the activity's when the
     * fragment sets none.
     */
    private int getStatusBarColorInt() {
        int color = getStatusBarColor();
        if (color != 0) {
            return mActivity.getResources().getColor(color);
        }
        if (mFragment != null && mFragment.getStatusBarBackgroundColorInt() != 0) {
            return mFragment.getStatusBarBackgroundColorInt();
        }
        if (mActivity instanceof YlStatusBarActivity) {
            return ((YlStatusBarActivity) mActivity).getStatusBarBackgroundColorInt();
        }
        return 0;
    }

    /**
     * Returns the fragment's resource id whenever the fragment sets either a resource or an int. A
     * fragment that sets only an int therefore yields 0, which blocks the activity's resource id,
     * and getStatusBarColorInt then uses the fragment's int.
     */
    protected int getStatusBarColor() {
        if (mFragment != null && (mFragment.getStatusBarBackgroundColor() != 0 || mFragment.getStatusBarBackgroundColorInt() != 0)) {
            return mFragment.getStatusBarBackgroundColor();
        }
        if (mActivity instanceof YlStatusBarActivity) {
            return ((YlStatusBarActivity) mActivity).getStatusBarBackgroundColor();
        }
        return 0;
    }

    /**
     * Same precedence as getStatusBarColorInt, applied to the navigation bar values.
     */
    private int getNavigationBarColorInt() {
        int color = getNavigationBarColor();
        if (color != 0) {
            return mActivity.getResources().getColor(color);
        }
        if (mFragment != null && mFragment.getNavigationBarColorInt() != 0) {
            return mFragment.getNavigationBarColorInt();
        }
        if (mActivity instanceof YlStatusBarActivity) {
            return ((YlStatusBarActivity) mActivity).getNavigationBarColorInt();
        }
        return 0;
    }

    /**
     * Same rule as getStatusBarColor: a fragment int alone yields 0 and suppresses the activity's
     * resource id.
     */
    protected int getNavigationBarColor() {
        if (mFragment != null && (mFragment.getNavigationBarColor() != 0 || mFragment.getNavigationBarColorInt() != 0)) {
            return mFragment.getNavigationBarColor();
        }
        if (mActivity instanceof YlStatusBarActivity) {
            return ((YlStatusBarActivity) mActivity).getNavigationBarColor();
        }
        return 0;
    }

    private boolean isLightColor(int color){
        // Relative luminance runs from 0 to 1. White (1.0) counts as light, and pure red (about
        // 0.21) counts as dark.
        return ColorUtils.calculateLuminance(color)>=0.5;
    }

    /**
     * Null until a wrap method has run on API 19 or higher.
     */
    public View getStatusBarView(){
        return mStatusBarView;
    }
}

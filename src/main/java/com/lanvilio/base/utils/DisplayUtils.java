/*
 * Reads screen sizes and related metrics from the window manager and system resources.
 * getScreenSize reports the area apps draw in and getRealScreenSize reports the full panel;
 * getNavigationBarHeight takes their difference. Width, height and diagonal inches are cached in
 * static fields after the first nonzero reading, where zero means not yet computed.
 */
package com.lanvilio.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.math.BigDecimal;

/**
 * 获取显示相关的工具类
 * 
 */
public class DisplayUtils {
    /**
     * Zero means not read yet. Once set, the value is returned as is on later calls, whatever the
     * orientation is then.
     */
    private static int mScreenWidth = 0;
    private static int mScreenHeight = 0;
    private static double mScreenInches = 0;

    /**
     * Returns 0x0 when there is no window manager. getMetrics excludes areas such as the
     * navigation bar.
     */
    public static Point getScreenSize(@NonNull Context context) {
        final Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return size;
        }
        final DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        size.x = metrics.widthPixels;
        size.y = metrics.heightPixels;
        return size;
    }


    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(@NonNull Context context) {
        if(mScreenWidth == 0){
            // Uses the application context. When no window manager is found, the cache stays at 0
            // so the next call tries again.
            WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if(wm != null){
                DisplayMetrics metric = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metric);
                mScreenWidth = metric.widthPixels;     // 屏幕宽度（像素）
            }
        }
        return mScreenWidth;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(@NonNull Context context) {
        if(mScreenHeight == 0){
            WindowManager wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if(wm != null){
                DisplayMetrics metric = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(metric);
                mScreenHeight = metric.heightPixels;   // 屏幕高度（像素）
            }
        }
        return mScreenHeight;
    }

    /** 
     * 获得底部导航栏高度 
     * isPortait  是否竖屏 
     */  
    public static int getNavigationBarHeight(Context context, boolean isPortait){  
        // Example: a real height of 1920 and an app height of 1794 in portrait give 126; in
        // landscape the widths are compared instead. The result is 0 when both sizes come back
        // empty.
        Point realPoint = DisplayUtils.getRealScreenSize(context);  
        Point point = DisplayUtils.getScreenSize(context);
        return isPortait ? (realPoint.y - point.y) : (realPoint.x - point.x);
    }

    /**
     * 获得状态栏的高度
     */

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name and returns 0 if no resource
        // id is found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 是否存在导航
     */
    public static boolean hasNavigationBar(Context context) {
        // Treats any device without a permanent menu key as having a navigation bar; no bar is
        // measured.
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static Point getRealScreenSize(Context context) {
        final Point size = new Point();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return size;
        }
        final Display display = wm.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics exists only from API 17. Below that this falls back to getMetrics, which
        // gives the same size as getScreenSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        size.x = metrics.widthPixels;
        size.y = metrics.heightPixels;
        return size;
    }

    public static boolean isPad(){
        // The diagonal is computed once through the application instance. A missing window manager
        // returns false without caching anything.
        if(mScreenInches == 0){
            WindowManager wm = (WindowManager) AppWrapper.getApp().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return false;
            }

            final Display display = wm.getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(metrics);
            } else {
                display.getMetrics(metrics);
            }
            /*物理尺寸*/
            double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
            // Example: 1080x1920 at 480 dpi on both axes gives 2.25 and 4 inches, a diagonal of
            // about 4.589 that rounds up to 4.6, below the 7-inch mark.
            mScreenInches = new BigDecimal(Math.sqrt(x + y)).setScale(1, BigDecimal.ROUND_UP).doubleValue();//屏幕尺寸
            YLog.i("ScreenInches","" + mScreenInches);
        }
        // A diagonal of seven inches or more counts as a tablet.
        return mScreenInches >= 7;
    }

    /**
     * 是否处于竖屏状态
     */
    public static boolean isPortrait(Context context){
        // Without a context or its resources it assumes portrait; square and undefined
        // orientations return false.
        if(context == null || context.getResources() == null)
            return true;
        Configuration cfg = context.getResources().getConfiguration();
        return (cfg.orientation == Configuration.ORIENTATION_PORTRAIT);
    }
}

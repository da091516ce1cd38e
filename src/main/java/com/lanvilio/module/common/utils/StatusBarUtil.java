/*
 * Sets a placeholder view's layout height to the status bar height from DisplayUtils, leaving it
 * unchanged when that value is zero or less.
 */
package com.lanvilio.module.common.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvilio.base.utils.DisplayUtils;

public class StatusBarUtil {

    /**
     * 设置假状态栏高度
     */
    public static void setFakeStatusBarHeight(View statusBar, Context context){
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        int height = DisplayUtils.getStatusBarHeight(context);
        if(height > 0){
            lp.height = height;
            statusBar.setLayoutParams(lp);
        }
    }

}

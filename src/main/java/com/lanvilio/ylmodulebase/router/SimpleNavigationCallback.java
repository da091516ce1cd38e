/*
 * Navigation callback that reacts only to a route not being found: onLost always logs a warning
 * with the path and, unless silenced, also logs an error saying the module is not installed.
 * Found, arrival and interrupt events are ignored.
 */
package com.lanvilio.ylmodulebase.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.lanvilio.base.debug.YLog;

/**
 * 路由回调，path不存在时记录日志
 */
public class SimpleNavigationCallback implements NavigationCallback {

    private boolean isSilence = false;
    public SimpleNavigationCallback(boolean isSilence) {
        this.isSilence = isSilence;
    }

    @Override
    public void onFound(Postcard postcard) {

    }

    @Override
    public void onLost(Postcard postcard) {
        YLog.w("ARouter", "onLost " + postcard.getPath());
        if (!isSilence) {
            YLog.e("SimpleNavigationCallback", "该模块未安装!");
        }
    }

    @Override
    public void onArrival(Postcard postcard) {

    }

    @Override
    public void onInterrupt(Postcard postcard) {

    }
}

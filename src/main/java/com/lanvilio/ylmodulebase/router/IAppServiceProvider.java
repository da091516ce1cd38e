/*
 * ARouter provider contract exposing its own service route, a home page route, and one method that
 * opens the main screen given a code.
 */
package com.lanvilio.ylmodulebase.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAppServiceProvider extends IProvider {

    String PATH = "/ylmain/service";

    String HOME_PAGE_PATH = "/ylmain_home/app/main";

    /**
     * 弹出主页
     * @param context
     * @param code
     */
    void startMainActivity(Context context, int code);
}

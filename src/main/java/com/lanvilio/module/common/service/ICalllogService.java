/*
 * Declares an ARouter-provided service for call log screens: route path constants plus calls that
 * open a dialer or act on a given fragment.
 */
package com.lanvilio.module.common.service;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICalllogService extends IProvider {

    /**
     * Route of the service itself, distinct from the two page routes below.
     */
    String PATH = "/ylcalllog/service";
    String HOME_PAGE_PATH = "/ylcalllog/app/calllog";
    String MAIN_PAGE_PATH = "/ylcalllog/app/main";

    void openDialerActivity(Activity activity);

    /**
     * 切换到所有通话记录
     */
    void changeToAllCalllog(Fragment fragment);

    /**
     * 切换到所有未接来电
     */
    void changeToMissCalllog(Fragment fragment);

    /**
     * 拦截返回键
     */
    boolean backPress(Fragment fragment);
}

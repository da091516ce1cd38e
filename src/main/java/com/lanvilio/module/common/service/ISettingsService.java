package com.lanvilio.module.common.service;

import android.app.Activity;

import com.lanvilio.ylmodulebase.router.ISettingsServiceProvider;

/**
 * @Descroption 控制跳转至单独配置的页面
 */

public interface ISettingsService extends ISettingsServiceProvider {

    /**
     * ARouter path of the settings home page. The start methods below all need an Activity, not an
     * application context.
     */
    String HOME_PAGE_PATH = "/ylsettings/app/settings";

    /**
     * 跳转创建企业
     *
     * @param activity
     * @param enterpriseName
     */
    void startCreateEnterpriseActivity(Activity activity, String enterpriseName);

    /**
     * 启动设置的意见反馈
     *
     * @param activity
     */
    void startSettingFeedbackActivity(Activity activity);

    /**
     * 启动帮助中心
     *
     * @param activity
     */
    void startSettingsHelpCenterActivity(Activity activity);

    /**
     * 关于
     *
     * @param activity
     */
    void startSettingAboutActivity(Activity activity);
}

package com.lanvilio.module.common.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lanvilio.ylmodulebase.router.IAppServiceProvider;

/**
 * Entry points for the main module: the main page, the login pages, sharing, policy pages and SDK
 * setup. The Bundle passed to the login and main methods carries data from before silent login. In
 * startMainActivity, flat selects the tab.
 */
public interface IMainService extends IAppServiceProvider {

    /**
     * 启动主界面
     *
     * @param context
     * @param flat   Tab页
     * @param bundle 静默登录前的数据
     */
    void startMainActivity(Context context, int flat, Bundle bundle);

    /**
     * 根据定位启动登录
     *
     * @param context
     * @param bundle 静默登录前的数据
     */
    void startLoginActivityByLocation(Context context, Bundle bundle);

    /**
     * 根据上次登录方式启动登录
     *
     * @param context
     * @param bundle 静默登录前的数据
     */
    void startLoginActivityByLastLogin(Context context, Bundle bundle);

    /**
     * 启动登录
     *
     * @param context
     * @param bundle 静默登录前的数据
     */
    void startLoginActivity(Context context, Bundle bundle);

    /**
     * 启动邮箱登录
     *
     * @param context
     * @param bundle 静默登录前的数据
     */
    void startEmailLoginActivity(Context context, Bundle bundle);

    /**
     * 启动短信登录
     *
     * @param context
     * @param bundle 静默登录前的数据
     */
    void startSmsLoginActivity(Context context, Bundle bundle);

    /**
     * 启动选择企业界面
     *
     * @param context
     * @param intentBundle
     */
    void startPickEnterpriseActivity(Activity context, Bundle intentBundle);

    /**
     * 启动找回密码界面
     *
     * @param context
     */
    void startFindBackPwdActvity(Context context);

    /**
     * Most methods here take a Context. startPickEnterpriseActivity and the share methods require
     * an Activity, so they cannot be called with an application context.
     */
    void startGuideActivity(Context activity);

    /**
     * 调起第三方分享到微信
     *
     * @param activity
     * @param title
     * @param text
     * @param image
     */
    void shareToWechat(Activity activity, String title, String text, String image);

    /**
     * 调起第三方分享到QQ
     *
     * @param activity
     * @param text
     */
    void shareToQQ(Activity activity, String text);

    /**
     * 调起第三方分享到邮件
     *
     * @param activity
     * @param text
     */
    void shareToEmail(Activity activity, String text, String title);

    /**
     * 调起第三方分享到WhatsApp
     *
     * @param activity
     * @param text
     */
    void shareToWhatApp(Activity activity, String text);

    /**
     * 调起第三方分享到Skype
     *
     * @param activity
     * @param text
     */
    void shareToSkype(Activity activity, String text);

    /**
     * 调起第三方分享到拷贝
     *
     * @param activity
     * @param text
     */
    void shareToCopy(Activity activity, String text);

    /**
     * 调起第三方分享
     *
     * @param activity
     * @param text
     */
    void shareToMore(Activity activity, String text);

    /**
     * 跳转到隐私政策界面
     *
     * @param activity
     */
    void startPolicyActivity(Context activity);

    /**
     * 跳转到用户协议界面
     *
     * @param activity
     */
    void startUserAgreementActivity(Context activity);

    /**
     * 初始化Yealink SDK
     * @param deviceSn
     */
    void initLanvilioSdk(String deviceSn);

    /**
     * 第三方SDK是否初始化过
     */
    boolean isLanvilioSdkInit();
}

/*
 * Loads app feature switches and two address strings from the bundled asset oem/config.json and
 * shares them through one lazily created instance. getInstance builds that instance on first use
 * by calling loadLocalConfig, which reads the asset text and hands it to YSonUtil to produce an
 * Oem, and every later call returns that same object. The int fields hold flags that callers read
 * through the getters. The setters change the shared object, so a change is seen by every later
 * caller of getInstance. When the asset is missing, empty or fails to convert, getInstance returns
 * null.
 */
package com.lanvilio.module.common.utils;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.model.IModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Oem implements IModel {
    /**
     * Holds the loaded config and stays null until a load succeeds, so each getInstance call after
     * a failed load tries reading the asset again.
     */
    private static Oem mInstance = null;

    /**
     * Flag fields: the number in each initializer is the value an instance starts with, and
     * nothing in this class limits them to 0 or 1.
     */
    private int showPolicy = 1;      // 是否显示隐私政策
    private int showUserAgreement = 1;      // 是否显示用户协议
    private int showVideoService = 1;       // 是否显示视频服务
    private int showTelephoneService = 1;          // 是否显示服务热线
    private int showAppPromote = 1;        // 是否显示APP推广
    private int showCopyRight = 1;         // 是否显示版权说明
    private int showHelpCenter = 1;        // 是否显示帮助中心
    private int showExperienceHall = 1;       // 是否显示体验馆
    /**
     * Starts at 0, as do showMyResource, showChangeMobile and showChangeEmail; every other flag
     * starts at 1.
     */
    private int showEnterpriseResource = 0;         // 是否显示企业资源
    private int showMyResource = 0;         // 是否显示我的资源
    private int shareWxEnable = 1;         // 是否有微信分享入口
    private int shareQQEnable = 1;         // 是否有QQ分享入口
    private int loginWXEnable = 1;          // 是否有微信登录入口
    private int showChangePassword = 1; // 是否可以修改密码
    private int showChangeName = 1;        //是否可以修改名字
    private int showChangeGender = 1;       // 是否可以修改性别
    private int showChangeMobile = 0;        // 是否可以修改手机号
    private int showChangeEmail = 0;         // 是否可以修改邮箱
    private int showRegister = 1;          // 是否可以注册
    private int showFindBackPassword = 1;          // 是否可以找回密码
    private int showEnterpriceApplyCheck = 1;         // 是否可以查看企业申请审核
    private int showInviteIntoEnterprice = 1; // 是否可以邀请加入企业
    private int showCreateEnterprice = 1;          //是否可以创建企业
    private int showDeleteAccount = 1;         // 是否可以删除账号
    private int showLogout = 1;       // 是否可以退出登录
    private int showFeedback = 1;    // 是否可以反馈
    private int enableH5Region = 1;  // 是否使用h5选造国资源
    private int showJoinEnterprice = 1; //是否可以申请加入企业
    /**
     * Starts as an empty string rather than null, as does ytmsAddress below.
     */
    private String  defaultLoginAddress ="";

    private String ytmsAddress ="";

    /**
     * Private, so code outside this class cannot create its own instance and goes through
     * getInstance.
     */
    private Oem() {

    }

    /**
     * Synchronized so that two threads calling at once while mInstance is null do not both read
     * the asset and end up holding different instances.
     */
    public static synchronized Oem getInstance() {
        if (mInstance == null) {
            mInstance = loadLocalConfig();
        }
        return mInstance;
    }

    /**
     * Reads the asset into one string, then converts it, returning null when the read yields
     * nothing or conversion throws. It relies on AppWrapper.getApp() for the asset manager.
     */
    private static Oem loadLocalConfig() {
        // Collects the lines. readLine drops line breaks, so the JSON is joined onto one line,
        // which keeps its meaning because JSON ignores whitespace between tokens.
        StringBuffer sb = new StringBuffer();
        try {
            InputStream inputStream = AppWrapper.getApp().getAssets().open("oem/config.json");
            if (inputStream != null) {
                // Decodes explicitly as UTF-8 so that non-ASCII text in the asset does not depend
                // on the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                String lineString = "";
                while ((lineString = reader.readLine()) != null) {
                    sb.append(lineString);
                }
                inputStream.close();
            }
        } catch (IOException e) {
            // Read failures are only logged; any lines appended before the failure still go on to
            // conversion.
            YLog.e("SettingsService", "loadOemConfig " + e.getLocalizedMessage());
        } catch (Exception e) {
            // Other exceptions while opening or reading are logged here instead of reaching the
            // caller.
            YLog.e("SettingsService", "loadOemConfig " + e.getLocalizedMessage());
        }

        String localConfig = sb.toString();
        YLog.i("SettingsService", "loadOemConfig " + localConfig);
        // Covers the empty buffer left when the asset could not be opened or had no content; null
        // is returned without attempting conversion.
        if (TextUtils.isEmpty(localConfig)) {
            YLog.i("SettingsService", "loadOemConfig break json is null!");
            return null;
        }

        try {
            // Any exception from conversion, such as malformed JSON, is logged and falls through
            // to the null return below.
            return YSonUtil.convertJson2Model(localConfig, Oem.class);
        } catch (Exception e) {
            YLog.e("SettingsService", "loadOemConfig convertJson2Model " + e.getLocalizedMessage());
        }

        return null;
    }

    // getter and setter

    public int getShowPolicy() {
        return showPolicy;
    }

    /**
     * Setters change the single shared instance in place, so the new value is what every holder of
     * getInstance()'s result sees.
     */
    public void setShowPolicy(int showPolicy) {
        this.showPolicy = showPolicy;
    }

    public int getShowUserAgreement() {
        return showUserAgreement;
    }

    public void setShowUserAgreement(int showUserAgreement) {
        this.showUserAgreement = showUserAgreement;
    }

    public int getShowVideoService() {
        return showVideoService;
    }

    public void setShowVideoService(int showVideoService) {
        this.showVideoService = showVideoService;
    }

    public int getShowTelephoneService() {
        return showTelephoneService;
    }

    public void setShowTelephoneService(int showTelephoneService) {
        this.showTelephoneService = showTelephoneService;
    }

    public int getShowAppPromote() {
        return showAppPromote;
    }

    public void setShowAppPromote(int showAppPromote) {
        this.showAppPromote = showAppPromote;
    }

    public int getShowCopyRight() {
        return showCopyRight;
    }

    public void setShowCopyRight(int showCopyRight) {
        this.showCopyRight = showCopyRight;
    }

    public int getShowHelpCenter() {
        return showHelpCenter;
    }

    public void setShowHelpCenter(int showHelpCenter) {
        this.showHelpCenter = showHelpCenter;
    }

    public int getShowExperienceHall() {
        return showExperienceHall;
    }

    public void setShowExperienceHall(int showExperienceHall) {
        this.showExperienceHall = showExperienceHall;
    }

    public int getShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(int showFeedback) {
        this.showFeedback = showFeedback;
    }

    public int getShowEnterpriseResource() {
        return showEnterpriseResource;
    }

    public void setShowEnterpriseResource(int showEnterpriseResource) {
        this.showEnterpriseResource = showEnterpriseResource;
    }

    public int getShareWxEnable() {
        return shareWxEnable;
    }

    public void setShareWxEnable(int shareWxEnable) {
        this.shareWxEnable = shareWxEnable;
    }

    public int getShareQQEnable() {
        return shareQQEnable;
    }

    public void setShareQQEnable(int shareQQEnable) {
        this.shareQQEnable = shareQQEnable;
    }

    public int getLoginWXEnable() {
        return loginWXEnable;
    }

    public void setLoginWXEnable(int loginWXEnable) {
        this.loginWXEnable = loginWXEnable;
    }

    public int getShowChangePassword() {
        return showChangePassword;
    }

    public void setShowChangePassword(int showChangePassword) {
        this.showChangePassword = showChangePassword;
    }

    public int getShowChangeName() {
        return showChangeName;
    }

    public void setShowChangeName(int showChangeName) {
        this.showChangeName = showChangeName;
    }

    public int getShowChangeGender() {
        return showChangeGender;
    }

    public void setShowChangeGender(int showChangeGender) {
        this.showChangeGender = showChangeGender;
    }

    public int getShowChangeMobile() {
        return showChangeMobile;
    }

    public void setShowChangeMobile(int showChangeMobile) {
        this.showChangeMobile = showChangeMobile;
    }

    public int getShowChangeEmail() {
        return showChangeEmail;
    }

    public void setShowChangeEmail(int showChangeEmail) {
        this.showChangeEmail = showChangeEmail;
    }

    public int getShowRegister() {
        return showRegister;
    }

    public void setShowRegister(int showRegister) {
        this.showRegister = showRegister;
    }

    public int getShowFindBackPassword() {
        return showFindBackPassword;
    }

    public void setShowFindBackPassword(int showFindBackPassword) {
        this.showFindBackPassword = showFindBackPassword;
    }

    public int getShowEnterpriceApplyCheck() {
        return showEnterpriceApplyCheck;
    }

    public void setShowEnterpriceApplyCheck(int showEnterpriceApplyCheck) {
        this.showEnterpriceApplyCheck = showEnterpriceApplyCheck;
    }

    public int getShowInviteIntoEnterprice() {
        return showInviteIntoEnterprice;
    }

    public void setShowInviteIntoEnterprice(int showInviteIntoEnterprice) {
        this.showInviteIntoEnterprice = showInviteIntoEnterprice;
    }

    public int getShowCreateEnterprice() {
        return showCreateEnterprice;
    }

    public void setShowCreateEnterprice(int showCreateEnterprice) {
        this.showCreateEnterprice = showCreateEnterprice;
    }

    public int getShowMyResource() {
        return showMyResource;
    }

    public void setShowMyResource(int showMyResource) {
        this.showMyResource = showMyResource;
    }

    public int getShowDeleteAccount() {
        return showDeleteAccount;
    }

    public void setShowDeleteAccount(int showDeleteAccount) {
        this.showDeleteAccount = showDeleteAccount;
    }

    public int getShowLogout() {
        return showLogout;
    }

    public void setShowLogout(int showLogout) {
        this.showLogout = showLogout;
    }

    public int getEnableH5Region() {
        return enableH5Region;
    }

    public void setEnableH5Region(int enableH5Region) {
        this.enableH5Region = enableH5Region;
    }

    public int getShowJoinEnterprice() {
        return showJoinEnterprice;
    }

    public void setShowJoinEnterprice(int showJoinEnterprice) {
        this.showJoinEnterprice = showJoinEnterprice;
    }

    public String getDefaultLoginAddress() {
        return defaultLoginAddress;
    }

    public void setDefaultLoginAddress(String defaultLoginAddress) {
        this.defaultLoginAddress = defaultLoginAddress;
    }

    public String getYtmsAddress() {
        return ytmsAddress;
    }

    public void setYtmsAddress(String ytmsAddress) {
        this.ytmsAddress = ytmsAddress;
    }
}

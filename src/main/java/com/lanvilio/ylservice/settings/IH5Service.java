/*
 * Declares the H5 URL service. Callers start an asynchronous configuration fetch with a callback,
 * then read page URLs and the RTN address, which H5Service builds from its cache.
 */
package com.lanvilio.ylservice.settings;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.model.H5UrlBean;

interface IH5Service {
    void getServiceInfoByRegion(CallBack<H5UrlBean, Void> callBack);

    /**
     * The ownership argument uses the SERVICE_ codes of H5Service and is sent to the server as
     * given.
     */
    void switchServiceOwnership(int serviceOwnership , CallBack<H5UrlBean, Void> callBack);

    void getServiceInfoByVersion(CallBack<H5UrlBean, Void> callBack);

    int getServiceOwnership();

    String getMobileHelpCenter();

    String getMobilePrivacyPolicy();

    String getMobileUserAgreement();

    String getMobileBindingWechat();

    String getMobileCreateEnterprise();

    String getMobileEnterpriseadminAudit();

    String getMobileEnterpriseInvite();

    String getMobileEnterpriseResources();

    String getMobileForgetPassword();

    String getMobileMallSoftwareDownload();

    String getMobileModifyPassword();

    String getMobileMyResources();

    String getMobileRegister();

    String getEditName();

    String getEditGender();

    String getAccountCancellation();

    String getRtnGslb(); // 获取RTN接口地址
}

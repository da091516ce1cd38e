/*
 * Implements IAccountListener with empty callbacks, so a subclass can override only the account
 * events it needs; the one default with behaviour logs company-fetch failures.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.EnterpriseConferenceConfig;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.debug.YLog;

import java.util.List;

public class AccountLsnrAdapter implements IAccountListener {
    static final private String TAG = "AccountLsnrAdapter";

    @Override
    public void cloudGetCompanySuccess(String accountName) {

    }

    @Override
    public void cloudGetCompanyFailed(int bizCode, int errorCode, int httpCode) {
        // Logs all three codes under TAG at error level and does nothing else.
        YLog.e(TAG, "cloudGetCompanyFailed: bizCode=" + bizCode + " errorCode=" + errorCode + " httpCode=" + httpCode);
    }

    @Override
    public void onPushMessage(String content) {

    }

    @Override
    public void logined() {

    }

    @Override
    public void loginFailed(List<SipReasonInfo> sipReasonInfoList) {

    }

    @Override
    public void logout() {
    }

    @Override
    public void aeidUpdate(List<SipReasonInfo> sipReasonInfoList) {

    }

    @Override
    public void onEnterpriseConfigChange(EnterpriseConferenceConfig enterpriseConferenceConfig) {

    }
}

package com.lanvilio.ylservice.listener;

import com.vc.sdk.EnterpriseConferenceConfig;
import com.vc.sdk.SipReasonInfo;

import java.util.List;

/**
 * Account and login events. AccountLsnrAdapter supplies empty implementations, so a listener can
 * extend it instead of implementing every method.
 */
public interface IAccountListener {
    /**
     * 拉取公司信息成功
     * @param accountName
     */
    void cloudGetCompanySuccess(String accountName);

    /**
     * 拉取公司信息失败
     * @param bizCode
     * @param errorCode
     * @param httpCode
     *
     */
    void cloudGetCompanyFailed(int bizCode, int errorCode, int httpCode);

    /**
     * 收到PUSH消息
     * @param content
     */
    void onPushMessage(String content);

    /**
     * 登录成功
     */
    void logined();

    /**
     * 登录失败
     * @param sipReasonInfoList
     */
    void loginFailed(List<SipReasonInfo> sipReasonInfoList);

    /**
     * 退出登录
     */
    void logout();

    /**
     * 多用户登录更新
     * @param sipReasonInfoList
     */
    void aeidUpdate(List<SipReasonInfo> sipReasonInfoList);

    /**
     * 企业会议配置发生变化
     * @param enterpriseConferenceConfig
     */
    void onEnterpriseConfigChange(EnterpriseConferenceConfig enterpriseConferenceConfig);
}

/*
 * Declares the account operations that sit under the service layer: app info and server address
 * setup, SIP and cloud login, company list retrieval and reload, SMS and WeChat login steps, push
 * binding, ICE and network settings, and queries for service tickets and conference abilities.
 * Several queries come in two overloads. One delivers its result through a CallBack, and the other
 * returns a value directly. Its methods mirror most of IAccountService. Where they differ,
 * cloudAutoLogin takes a stored AccountSession and sipLogin takes explicit server settings.
 */
package com.lanvilio.ylservice.account;

import com.vc.sdk.AccessAgent;
import com.vc.sdk.FreeConferenceAbilityInfo;
import com.vc.sdk.LoginUserInfo;
import com.vc.sdk.PartyInviteInfo;
import com.vc.sdk.SchedulerMetaInfo;
import com.vc.sdk.ServiceTicketInfo;
import com.vc.sdk.ThirdPartyInfo;
import com.vc.sdk.UserAccountInfo;
import com.vc.sdk.WechatUserInfo;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.IAccountListener;

import java.util.ArrayList;
import java.util.List;

public interface IAccountHander {
    void setAppInfo(String appKey,String version);
    boolean saveServerAddress(String serverAddr);

    ThirdPartyInfo getThirdPartyInfo();

    boolean isSupportPersonalVmr();

    //启用组织架构未获取组织架构信息就设为TRUE
    boolean isUnEnableEnterpriseThirdParty();

    /**
     * @param responseHandler
     * 获取会议引导信息
     */
    void getPartyInviteInfo(CallBack<PartyInviteInfo,String> responseHandler);
    
    /**
     * @param responseHandler
     * 获取已购买功能列表
     */
    void getServiceTickets(CallBack<ArrayList<ServiceTicketInfo>,String> responseHandler);
    /**
     * This overload returns the list directly, while the CallBack overload above delivers it later
     * with a String error type.
     */
    ArrayList<ServiceTicketInfo> getServiceTickets();
    FreeConferenceAbilityInfo getFreeConferenceAbility();
    void getFreeConferenceAbility(CallBack<FreeConferenceAbilityInfo,String> responseHandler);
    /**
     * The error type here is Integer, as in sendSms, while most other callbacks in this interface
     * report a String.
     */
    void getThirdPartyInfo(String enterpriseId,CallBack<ThirdPartyInfo,Integer> responseHandler);
    void  thirdPartyEnterpriseLogin(String accountName,String pwd,int loginType);
    void queryThirdPartyEnterpriseConfig();

    /**
     * Takes a previously filled AccountSession, so the login draws on the stored server, name and
     * credential fields rather than separate arguments.
     */
    boolean cloudAutoLogin(AccountSession useInfo, CallBack<Boolean, String> responseHandler);

    boolean cloudLogin(LoginUserInfo userInfo, boolean isRemember,String proxy, CallBack<Boolean, String> callBack);

    List<LoginUserInfo> cloudGetCaheCompanyList();

    boolean cloudGetCompanyList(String name, String pwd, String server, int loginType, CallBack<ArrayList<LoginUserInfo>, String> callBack);

    boolean sipLogin(String name, String password, String server, String proxy, int port);

    /**
     * Reports through an IAccountListener instead of a CallBack, unlike the other login methods
     * here.
     */
    boolean loginBySms(String phoneNumber,String verificationCode,String server, int loginType, boolean isVerifyCode, String algorithm,IAccountListener listener);

    int getSalesPattern();

    void reloadCompanyList(CallBack<List<LoginUserInfo>, String> responseHandler);
    int getRole();

    AccessAgent getAccessAgent();

    String getToken();

    boolean wakeup();
    void pushBind(String pushToken, String platform);
    void pushUnbind(String pushToken, String platform);

    /**
     * 设置请求language
     *
     * @param lang
     */
    void setLanguage(String lang);

    UserAccountInfo getUserAccountInfoBySubjectId();

    boolean enableMeetingNow();

    boolean sendSms(String mobile, String conutryCode, CallBack<Boolean, Integer> responseHandler);
    boolean receiptCallId(String pushToken,String callId);

    boolean isUpgraded();
    void setIceProfile();
    void updateIceProfileConfig();
    void setRTN(boolean isRTNNetwork);


    void wechatGetState(CallBack<String, String> responseHandler);

    void wechatGetAccountInfo(String code, String state, CallBack<WechatUserInfo, String> responseHandler);

    /**
     * 网络切换回调
     */
    void notifyNetworkChange();

    /*
        获取会议信息签名 用于启动会议
     */
    void getSchedulerMetaInfo(String service, CallBack<SchedulerMetaInfo, Void> responseHandler);
}

/*
 * Defines the account API above the handler: access to the current AccountSession, login to
 * private VC servers and the cloud, company selection, SMS and third-party enterprise login,
 * logout, re-registration, SIP client access, and history records of earlier logins. Login
 * outcomes reach listeners added through registerAccountListener. As the autoLogin contract
 * states, its callback only reports whether the attempt started. Compared with IAccountHander, it
 * adds session, listener, history, state and SIP client access, and it renames the automatic, SIP
 * and cached-list calls to autoLogin, login and cloudGetCaheUserList.
 */
package com.lanvilio.ylservice.account;

import com.vc.sdk.AccessAgent;
import com.vc.sdk.FreeConferenceAbilityInfo;
import com.vc.sdk.LoginUserInfo;
import com.vc.sdk.PartyInviteInfo;
import com.vc.sdk.SchedulerMetaInfo;
import com.vc.sdk.ServiceTicketInfo;
import com.vc.sdk.SipClient;
import com.vc.sdk.ThirdPartyInfo;
import com.vc.sdk.UserAccountInfo;
import com.vc.sdk.WechatUserInfo;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.listener.IAccountListener;

import java.util.ArrayList;
import java.util.List;

public interface IAccountService {
    /**
     * 获取当前账号的 AccountSession
     *
     * @return session
     */
    AccountSession getAccountSession();

    void setAppInfo(String appKey, String version);

    /**
     * 清除当前账号的本地缓存数据 （只保留一部分）
     */
    void clearCurAccountLocalCache();

    /**
     * 保存指定vc服务器地址
     *
     * @param serverAddr vc服务器地址
     * @return success true otherwise false
     */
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
    ArrayList<ServiceTicketInfo> getServiceTickets();
    FreeConferenceAbilityInfo getFreeConferenceAbility();
    void getFreeConferenceAbility(CallBack<FreeConferenceAbilityInfo,String> responseHandler);

    /**
     * 注册账号状态监听器
     *
     * @param accountListener
     */
    void registerAccountListener(IAccountListener accountListener);

    /**
     * Counterpart of registerAccountListener. It takes the same listener instance that was
     * registered.
     */
    void unregisterAccountListener(IAccountListener accountListener);

    /**
     * 自动登录
     *
     * @param responseHandler 返回 true 表示自动登录启动成功，返回之后会通过 registerAccountListener( )监听返回登录结果
     * @return true 启动自动登录成功,false 自动登录启动失败
     */
    boolean autoLogin(CallBack<Boolean, String> responseHandler);

    /**
     * 私有VC服务器 登录
     */
    boolean login(String userName, String password, String server, String proxy, int port, boolean isRemember);

    void getThirdPartyInfo(String enterpriseId, CallBack<ThirdPartyInfo, Integer> responseHandler);

    void thirdPartyEnterpriseLogin(String accountName, String pwd, int loginType);

    /**
     * 注销 账号注销的清理操作
     */
    boolean logout();

    /**
     * Reports through a Boolean/String CallBack, in the same form as autoLogin.
     */
    boolean reRegist(CallBack<Boolean, String> responseHandler);

    /**
     * 获取缓存的VC服务器公司列表
     */
    List<LoginUserInfo> cloudGetCaheUserList();

    /**
     * Takes a LoginUserInfo, the same element type as the lists from cloudGetCompanyList and
     * cloudGetCaheUserList, together with the proxy to use and whether to remember the login.
     */
    boolean cloudLogin(LoginUserInfo userInfo, boolean isRemember, String proxy, CallBack<Boolean, String> callBack);

    /**
     * 获取服务器公司列表
     *
     * @return true 成功发起请求
     */
    boolean cloudGetCompanyList(String name, String pwd, String server, int loginType, CallBack<ArrayList<LoginUserInfo>, String> callBack);

    // SIP
    SipClient getSipClient();

    int getSalesPattern();

    /**
     * The callback receives a List, while cloudGetCompanyList delivers an ArrayList.
     */
    void reloadCompanyList(CallBack<List<LoginUserInfo>, String> responseHandler);
    int getRole();

    AccessAgent getAccessAgent();

    String getToken();

    boolean wakeup();

    int getState();
    void pushBind(String pushToken, String platform);
    void pushUnbind(String pushToken, String platform);

    /**
     * 设置请求language
     *
     * @param lang
     */
    void setLanguage(String lang);

    boolean isUsingYmsAccount();

    UserAccountInfo getUserAccountInfoBySubjectId();

    boolean enableMeetingNow();

    boolean sendSms(String mobile, String conutryCode, CallBack<Boolean, Integer> responseHandler);

    /**
     * 验证码登录，客户端自己登录
     * @param phoneNumber 手机号
     * @param verificationCode 验证码
     * @param server 服务器地址
     * @param loginType 登录类型
     * @param isVerifyCode 是否验证码登录
     * @param algorithm 密码的加密算法
     * @param listener 登录监听器
     * @return true 调用成功
     */
    boolean loginBySms(String phoneNumber,String verificationCode,String server, int loginType, boolean isVerifyCode, String algorithm,IAccountListener listener);
    /**
     * History entries are returned as AccountSession objects, the same type that getAccountSession
     * returns.
     */
    public List<AccountSession> getHistoryLoginRecord(boolean remainCurrentUser);
    /**
     * Looks up a single AccountSession by id, account name and a yms flag of the kind
     * AccountSession stores through setYms.
     */
    public AccountSession findHistoryLoginRecord(String id, String account, boolean isYms);
    /**
     * The callback carries Boolean for both its result and its error type.
     */
    public void deleteHistoryLoginRecord(String account, CallBack<Boolean, Boolean> callBack);
    public void clearHistoryLoginRecord();
    public void clearEmailHistoryLoginRecord(boolean removeAll);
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

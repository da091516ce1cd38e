/*
 * Runs the account login lifecycle for a conferencing client. It supplies credentials to a SIP
 * client and logs in to a cloud access agent to fetch the user's enterprise accounts. It then
 * connects SIP for the chosen account and, once SIP authentication succeeds, sets up the schedule,
 * contact and call-log services. Progress is kept in one integer login state (-1 idle, 1 started,
 * 2 logged in, 3 failed) that the login methods, SIP callbacks and retry logic all read and write.
 * Network work runs in ThreadPool jobs: run() makes the blocking agent calls and finish() applies
 * the result and notifies the AccountService listeners. Cloud login takes two steps: a
 * list-fetching method fills the session's company list, then cloudLogin or cloudAutoLogin picks
 * an account and connects SIP.
 */
package com.lanvilio.ylservice.account;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vc.sdk.AccessAgent;
import com.vc.sdk.AccessObserver;
import com.vc.sdk.AuthEvent;
import com.vc.sdk.AuthHandler;
import com.vc.sdk.AuthICEProfile;
import com.vc.sdk.AuthParamType;
import com.vc.sdk.BindPushInfo;
import com.vc.sdk.ConnectCertificateCode;
import com.vc.sdk.ConnectionHandler;
import com.vc.sdk.ConnectionParam;
import com.vc.sdk.EnterpriseConferenceConfig;
import com.vc.sdk.FreeConferenceAbilityInfo;
import com.vc.sdk.IceProfile;
import com.vc.sdk.LoginInfo;
import com.vc.sdk.LoginUserInfo;
import com.vc.sdk.LoginUserInfos;
import com.vc.sdk.PartyInviteInfo;
import com.vc.sdk.RtnProfile;
import com.vc.sdk.SchedulerMetaInfo;
import com.vc.sdk.ServiceTicketInfo;
import com.vc.sdk.SipClient;
import com.vc.sdk.SipClientHandler;
import com.vc.sdk.SipInviteAgent;
import com.vc.sdk.SipMessageReadonly;
import com.vc.sdk.SipReasonInfo;
import com.vc.sdk.SipServiceAgent;
import com.vc.sdk.ThirdPartyInfo;
import com.vc.sdk.ThirdPartyLoginInfo;
import com.vc.sdk.UserAccountInfo;
import com.vc.sdk.WechatAuthCallbackInfo;
import com.vc.sdk.WechatAuthInfo;
import com.vc.sdk.WechatUserInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.NetworkUtils;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.base.utils.YLUtils;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.R;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.dao.DaoManager;
import com.lanvilio.ylservice.listener.IAccountListener;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.Function;
import com.lanvilio.ylservice.utils.ServiceUtils;
import com.lanvilio.ylservice.utils.StringUtils;
import com.lanvilio.ylservice.utils.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户处理器
 */
public class AccountHandler implements IAccountHander {

    /**
     * Created in the constructor, which also registers the auth, connection and client handlers on
     * it. Incoming data is processed by calling processOnce on the main-thread handler.
     */
    private SipClient mSipClient;
    /**
     * Written from SIP callbacks, pool jobs and synchronized methods. sipLogin returns true at
     * once when the value is 2, AEID_SUCCESS is ignored when it is already 2, and cloudAutoLogin
     * does nothing when it is 1.
     */
    private int mLoginState = -1; // 登录状态 -1:无初始化 1:已发起登录 2:登录成功 3:登录失败
    /**
     * Set to true only by cloudAutoLogin and back to false only by logOut. While it is true, an
     * AEID_FAILED event starts another auto login and the delayed retry in prvRetryAutoLogin goes
     * ahead.
     */
    private boolean isAutoLogin = false; // 是否自动登录
    /**
     * Holds credentials, server addresses and the chosen account's details. Several entry points
     * create it lazily, cloudAutoLogin replaces it with its argument, and it is saved through
     * DaoManager after success and on company-info refreshes.
     */
    private AccountSession mAccountSession;
    /**
     * Created in the constructor from the device UUID. It does the HTTP-side work: login, company
     * lists, the access service, push binding and config queries.
     */
    private AccessAgent mAccessAgent;
    private AccountService mAccountService;
    /**
     * Adds transports to the SIP client; it is asked again after a connection interruption and on
     * wakeup.
     */
    private TransportHelper mTranpostHelper;
    /**
     * Set by cloudLogin and cloudAutoLogin, and replaced by reloadCompanyList and user-info
     * updates. It is the source of the token, role, TURN credentials, sales pattern and
     * permissions.
     */
    private LoginUserInfo mLastLoginCompany; // 最后登录企业信息
    private Handler mMainHandler;
    /**
     * Uid of the account matched in cloudAutoLogin; it is reset to empty before matching, so an
     * empty value means no account matched.
     */
    private String mAccountUid;
    /**
     * Principle of the chosen cloud account; onAuthEvent uses it as the contact accountId for
     * non-YMS logins.
     */
    private String mFullNumber;
    /**
     * The TURN and STUN profiles cached from onIceProfile. Only the TURN one is read, by
     * updateIceProfileConfig when automatic ICE is off.
     */
    private AuthICEProfile mCacheTurn;
    private AuthICEProfile mCacheStun;
    /**
     * Results of the last completed ticket and free-conference queries. Each is overwritten with
     * null when its query fails, and left untouched when the query is skipped.
     */
    private ArrayList<ServiceTicketInfo> mServiceTicketInfos;
    private FreeConferenceAbilityInfo mFreeConferenceAbilityInfo;

    // 鉴权事件
    private AuthHandler mAuthHandler = new AuthHandler() {

        @Override
        public byte[] getAuthParam(AuthParamType authParamType) {
            try {
                YLog.i("AccountService", "getAuthParam: authParamType=" + authParamType);
                if (mAccountSession == null) {
                    return new byte[0];
                }
                switch (authParamType) {
                    case AUTH_PARAM_USERNAME:
                        // A YMS login authenticates with the plain name; a cloud login uses the
                        // extension stored as YtmsName by cloudLogin or cloudAutoLogin.
                        if (mAccountSession.isYms()) {
                            YLog.i("AccountService", "getAuthParam " + authParamType + " , " + mAccountSession.getName());
                            return mAccountSession.getName().getBytes();
                        } else {
                            YLog.i("AccountService", "getAuthParam " + authParamType + " , " + mAccountSession.getYtmsName());
                            return mAccountSession.getYtmsName().getBytes();
                        }
                    case AUTH_PARAM_DISPLAY_NAME:
                        YLog.i("AccountService", "getAuthParam " + authParamType + " , " + mAccountSession.getDisplayName());
                        return mAccountSession.getDisplayName().getBytes();
                    case AUTH_PARAM_PASSWORD:
                        // The account credential is preferred over the password. The A1-hash case
                        // below tests the same condition, so the two answers always agree.
                        if (!TextUtils.isEmpty(mAccountSession.getAccountInfoCredential())) {
                            return mAccountSession.getAccountInfoCredential().getBytes();
                        } else {
                            return mAccountSession.getPassword().getBytes();
                        }
                    case AUTH_PARAM_PASSWORD_IS_A1_HASH:
                        // Returns the ASCII byte of "1" when a credential is sent and a single
                        // zero byte when the plain password is sent.
                        if (!TextUtils.isEmpty(mAccountSession.getAccountInfoCredential())) {
                            return "1".getBytes();
                        } else {
                            return new byte[]{0};
                        }
                    case AUTH_PARAM_SUBJECT_ID:
                        YLog.i("AccountService", "getAuthParam " + authParamType + " , " + mAccountSession.getSubjectId());
                        return mAccountSession.getSubjectId().getBytes();
                    case AUTH_PARAM_CLIENT_ID:
                        YLog.i("AccountService", "getAuthParam " + authParamType + " , " + mAccountSession.getClientId());
                        return mAccountSession.getClientId().getBytes();
                    case AUTH_PARAM_GRUU:
                        // Takes the GRUU from ServiceUtils on each request rather than from the
                        // session.
                        String gruu = ServiceUtils.getGruu();
                        YLog.i("AccountService", "getAuthParam " + authParamType + " , " + gruu);
                        return gruu.getBytes();
                }
            } catch (Exception e) {
                YLog.e("AccountService", "[getAuthParam]" + e.getLocalizedMessage());
            }

            return new byte[0];
        }

        @Override
        public void onAuthEvent(AuthEvent authEvent) {
            try {
                YLog.i("AccountService", "onAuthEvent: authEvent=" + authEvent);
                switch (authEvent.getEventId()) {
                    case AEID_UPDATED:
                        for (IAccountListener listener : mAccountService.mLsnrs) {
                            listener.aeidUpdate(authEvent.getReasons());
                        }
                        break;
                    case AEID_FAILED:
                        // Marks the login failed and notifies listeners. In auto-login mode it
                        // retries at once with the same session, and cloudAutoLogin proceeds
                        // because the state is now 3, not 1.
                        mLoginState = 3;
                        for (IAccountListener listener : mAccountService.mLsnrs) {
                            listener.loginFailed(authEvent.getReasons());
                        }

                        if (isAutoLogin) {
                            cloudAutoLogin(mAccountSession, null);
                        }
                        break;
                    case AEID_SUCCESS:
                        // A repeated success is ignored while already logged in, so the services
                        // below are not initialised twice.
                        if (mLoginState == 2) {
                            return;
                        }

                        PerformanceTrack.startTrack("Account Init");

                        // The steps run in order: cache the chosen company, persist the auto-login
                        // flag, mark the login as done, save the session, then stop the schedule
                        // service before it may be started again for cloud accounts.
                        mAccountSession.setCacheComanyInfo(mLastLoginCompany);
                        SharedPreferencesHelper.getInstance().putBoolean("KEY_AUTO_LOGIN", true);
                        mLoginState = 2;
                        // 更新配置以及保存登录信息
                        DaoManager.getAccountDao().updateAccountSession(mAccountSession);
                        ServiceManager.getScheduleService().uninitialize();

                        String contactUrl;
                        String calllogDir;
                        String accountId;

                        // Builds the storage keys. A YMS name with server "s1" gives
                        // "yms-s1-<short number>". A cloud login with domain "dom" and extension
                        // "1001" gives "cloud-dom-1001", which becomes "contact-cloud-dom-1001"
                        // and "calllog-cloud-dom-1001".
                        if (mAccountSession.isYms()) {
                            accountId = mAccountSession.getName();
                            String accountSuffix = StringUtils.getShortNumber(mAccountSession.getName());
                            contactUrl = "yms-" + mAccountSession.getServerAddress() + "-" + accountSuffix;
                        } else {
                            accountId = mFullNumber;
                            contactUrl = "cloud-" + mAccountSession.getYtmsDomain() + "-" + mAccountSession.getYtmsName();
                        }
                        calllogDir = "calllog-" + contactUrl;
                        contactUrl = "contact-" + contactUrl;

                        // 初始化预约
                        if (!mAccountSession.isYms()) {
                            // Only cloud accounts get the schedule service; after a YMS login it
                            // stays uninitialised from the earlier step.
                            ServiceManager.getScheduleService().initialize(mAccessAgent, "");
                        }
                        // 启用接口订阅取消订阅
                        ServiceManager.getContactService().uninitialize();
                        // The contact and call-log services are stopped and restarted on each
                        // success so they switch to the new account's keys.
                        ServiceManager.getContactService().initialize(mAccessAgent, "", contactUrl, 0, accountId);

                        ServiceManager.getCallogService().uninitialize();
                        ServiceManager.getCallogService().initialize(calllogDir);

                        // 更新设备信息
                        ServiceManager.getYtmsService().updateDeviceInfo(false);

                        // Listeners hear about the login only after the services above are ready
                        // and before the follow-up queries start.
                        for (IAccountListener listener : mAccountService.mLsnrs) {
                            listener.logined();
                        }

                        // The follow-up queries run without callbacks. Tickets and free-conference
                        // ability are only requested when the session's sales pattern and subject
                        // subtype match, and the enterprise config only for login type 5.
                        ServiceManager.getScheduleService().getPersonalVmr(null);
                        getServiceTickets(null);
                        getFreeConferenceAbility(null);
                        queryThirdPartyEnterpriseConfig();

                        PerformanceTrack.endTrack("Account Init");
                        break;
                }
            } catch (Exception e) {
                YLog.e("AccountService", "[onAuthEvent]" + e.getLocalizedMessage());
            }
        }

        @Override
        public boolean onRefreshAuth() {
            try {
                YLog.i("AccountService", "onRefreshAuth  isMainThread=" + ThreadUtil.isMainThread());
            } catch (Exception e) {
                YLog.e("AccountService", "[onRefreshAuth]" + e.getLocalizedMessage());
            }

            return false;
        }

        @Override
        public void onIceProfile(AuthICEProfile turn, AuthICEProfile stun) {
            try {
                YLog.i("AccountService", "onIceProfile: turn=" + turn + " stun=" + stun);
                mCacheTurn = turn;
                mCacheStun = stun;
                updateIceProfileConfig();
            } catch (Exception e) {
                YLog.e("AccountService", "onIceProfile: " + e.getLocalizedMessage());
            }
        }
    };

    // 连接事件
    private ConnectionHandler mConnectHandler = new ConnectionHandler() {

        @Override
        public void onConnected(boolean isBySend) {
            try {
                YLog.i("AccountService", "onConnected  isMainThread=" + ThreadUtil.isMainThread());
            } catch (Exception e) {
                YLog.e("AccountService", "[onConnected]" + e.getLocalizedMessage());
            }
        }

        @Override
        public void onConnectFailed(int type) {
            try {
                YLog.i("AccountService", "onConnectFailed  isMainThread=" + ThreadUtil.isMainThread());
                mLoginState = 3;
                for (IAccountListener listener : mAccountService.mLsnrs) {
                    listener.logout();
                }
            } catch (Exception e) {
                YLog.e("AccountService", "[onConnectFailed]" + e.getLocalizedMessage());
            }
        }

        @Override
        public void onConnectInterruption(int type) {
            try {
                YLog.i("AccountService", "onConnectInterruption " + type + " isMainThread=" + ThreadUtil.isMainThread());
                mTranpostHelper.tryAddTransport();
                mLoginState = 3;
                for (IAccountListener listener : mAccountService.mLsnrs) {
                    listener.logout();
                }
                // 如果网络是通的则重新登录，否则无需重登
                if (NetworkUtils.isNetworkAvailable(AppWrapper.getApp())) {
                    ServiceManager.getAccountService().autoLogin(null);
                }
            } catch (Exception e) {
                YLog.e("AccountService", "[onConnectInterruption]" + e.getLocalizedMessage());
            }
        }

        @Override
        public boolean onCertificateError(ConnectCertificateCode connectCertificateCode) {
            try {
                YLog.i("AccountService", "onCertificateError  isMainThread=" + ThreadUtil.isMainThread());
                mLoginState = 3;
                ServiceManager.getCallogService().uninitialize();
                for (IAccountListener listener : mAccountService.mLsnrs) {
                    listener.logout();
                }
            } catch (Exception e) {
                YLog.e("AccountService", "[onCertificateError]" + e.getLocalizedMessage());
            }

            return false;
        }

        @Override
        public void onReceivedData() {
            try {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSipClient.processOnce(0);
                    }
                });
            } catch (Exception e) {
                YLog.e("AccountService", "[onReceivedData]" + e.getLocalizedMessage());
            }
        }
    };

    // 监听AccessService
    private AccessObserver accessObserver = new AccessObserver() {
        // Of the access-service messages, only push messages and user-info updates cause any
        // action; the rest are logged.
        @Override
        public void onScheduleMessage(String content) {
            YLog.i("AccountService", "onScheduleMessage  isMainThread=" + ThreadUtil.isMainThread());
        }

        @Override
        public void onContactMessage(String content) {
            YLog.i("AccountService", "onContactMessage  isMainThread=" + ThreadUtil.isMainThread());
        }

        @Override
        public void onPushMessage(String content) {
            try {
                YLog.i("AccountService", "onPushMessage " + content + " isMainThread=" + ThreadUtil.isMainThread());
                for (IAccountListener listener : mAccountService.mLsnrs) {
                    listener.onPushMessage(content);
                }
            } catch (Exception e) {
                YLog.e("AccountService", "onPushMessage: " + e.getMessage());
            }
        }

        @Override
        public void onUserInfoMessage(String content) {
            YLog.i("AccountService", "onUserInfoMessage " + content + " isMainThread=" + ThreadUtil.isMainThread());
        }

        @Override
        public void onUserInfoUpdatedMessage() {
            try {
                YLog.i("AccountService", "onUserInfoUpdatedMessage isMainThread=" + ThreadUtil.isMainThread());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLastLoginCompany != null) {
                            String accountId = mLastLoginCompany.getAccount().getUid();
                            mLastLoginCompany = mAccessAgent.getLoginUserInfoById(accountId);
                            mAccountSession.setCacheComanyInfo(mLastLoginCompany);
                            // 更新配置以及保存登录信息
                            DaoManager.getAccountDao().updateAccountSession(mAccountSession);
                            getServiceTickets(null);
                            getFreeConferenceAbility(null);
                        }
                    }
                });

            } catch (Exception e) {
                YLog.e("AccountService", "onUserInfoUpdatedMessage: " + e.getMessage());
            }
        }
    };

    // 监听SipClient
    private SipClientHandler mSipClientHandler = new SipClientHandler() {
        @Override
        public SipInviteAgent OnOffer(SipMessageReadonly sipMessage) {
            try {
                YLog.i("AccountService", "OnOffer " + sipMessage + " isMainThread=" + ThreadUtil.isMainThread());
                return ServiceManager.getMultiCallService().incoming();
            } catch (Exception e) {
                YLog.e("AccountService", "[OnOffer]" + e.getLocalizedMessage());
            }
            return null;
        }
    };

    /**
     * The steps run in order: main handler, SIP client settings, a transport, the three handlers,
     * then the access agent and its observer. notifyNetworkChange needs both clients, so it comes
     * last. Any exception is only printed, so later fields can stay null.
     */
    public AccountHandler(AccountService service) {
        try {
            YLog.i("AccountService", "AccountHandler Create");
            mMainHandler = new Handler(Looper.getMainLooper());
            mAccountService = service;
            mSipClient = SipClient.createSipClient();
            // Gives a user agent of the form "<agent>(<version>)": an agent string "YL" and app
            // version "3.1" give "YL(3.1)".
            mSipClient.setUserAgent(AppWrapper.getString(R.string.sip_user_agent) + "(" + YLUtils.getAppVersionName(AppWrapper.getApp()) + ")");
            mSipClient.setClientInfo("Apollo_VCM_Android");
            mSipClient.setLanguageInfo(DeviceUtils.getLanguage());
            mSipClient.setSupportSvc(ServiceManager.getSettingsService().getSvcModeEnable());
            mTranpostHelper = new TransportHelper(mSipClient);
            mTranpostHelper.tryAddTransport();
            mSipClient.setAuthHandler(mAuthHandler);
            mSipClient.setConnectionHandler(mConnectHandler);
            mSipClient.setClientHandler(mSipClientHandler);

            YLog.i("AccountService", "UUid [" + ServiceUtils.getUUID() + "]");
            mAccessAgent = AccessAgent.createAgent(ServiceUtils.getUUID());
            mAccessAgent.setLanguage(DeviceUtils.getLanguage());
            mAccessAgent.addObserver(accessObserver);
            notifyNetworkChange();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean saveServerAddress(String server) {
        if (mAccessAgent == null) {
            YLog.e("AccountService", "saveServerAddress AccessAgent = null");
            return false;
        } else if (TextUtils.isEmpty(server)) {
            YLog.e("AccountService", "saveServerAddress server = null");
            return false;
        } else if (server.startsWith("access")) {
            server = server.replace("access.", "");
            mAccessAgent.setAccessHost(StringUtils.getUrlWithHttp(server));
        } else {
            mAccessAgent.setDispatcherHost(StringUtils.getUrlWithHttp(server));
        }
        return false;
    }


    @Override
    public synchronized boolean sipLogin(String name, String password, String server, String proxy, int port) {
        if (mLoginState == 2) {
            YLog.i("AccountService", "sipLogin is already logined!");
            return true;
        }

        YLog.i("AccountService", "sipLogin name " + name + ",server " + server + ",proxy " + proxy + ",port " + port);
        if (mAccountSession == null) {
            mAccountSession = new AccountSession();
        }
        mAccountSession.setName(name);
        mAccountSession.setPassword(password);
        mAccountSession.setServerAddress(server);
        mAccountSession.setProxyAddress(proxy);
        mAccountSession.setProxyPort(port);
        mAccountSession.setYms(true);

        // 进行sip登录
        server = server == null ? "" : server;
        proxy = proxy == null ? "" : proxy;

        PerformanceTrack.startTrack("SipClient.connect");
        // setIceProfile does nothing until a cloud company with a TURN server has been chosen, so
        // it has no effect while mLastLoginCompany is null.
        setIceProfile();
        mSipClient.setSupportSvc(ServiceManager.getSettingsService().getSvcModeEnable());
        boolean ret = mSipClient.connect(new ConnectionParam(server, proxy, 0, port));
        PerformanceTrack.endTrack("SipClient.connect");
        mLoginState = 1;
        return ret;
    }

    @Override
    public synchronized boolean cloudGetCompanyList(final String name, final String pwd, String server, int loginType, final CallBack<ArrayList<LoginUserInfo>, String> callBack) {
        if (mLoginState == 2) {
            YLog.e("AccountService", "cloudGetCompanyList: mLoginState=" + mLoginState);
            return false;
        }

        if (mAccessAgent == null) {
            return false;
        } else {
            saveServerAddress(ServiceManager.getSettingsService().getLoginServerAddress());
        }

        if (mAccountSession == null) {
            mAccountSession = new AccountSession();
        }
        mAccountSession.setName(name);
        mAccountSession.setPassword(pwd);
        mAccountSession.setYtmsServerAddress(server);
        mAccountSession.setYms(false);
        mAccountSession.setVerifySms(false);
        mAccountSession.setLoginType(loginType);
        mLoginState = 1;
        ThreadPool.post(new Job<LoginUserInfos>("cloudGetCompanyList") {
            // Built inside run() so that finish() can read the codes of the same login call; if
            // run() never assigns it, getCompanyListFailed reports -1 codes.
            private AccountCallback loginCallback;

            @Override
            public LoginUserInfos run() {
                LoginInfo loginInfo = new LoginInfo(name, pwd, false, "", "");
                YLog.i("AccountService", "LoginUserInfo username " + loginInfo.getUsername());
                loginCallback = new AccountCallback("AccessAgent.login");
                return mAccessAgent.login(loginInfo, loginCallback.getInnerCallBack());
            }

            @Override
            public void finish(LoginUserInfos data) {
                if (mAccountSession == null) {
                    YLog.e("AccountService", "cloudGetCompanyList error : AccountSession is null !");
                    return;
                }

                // An empty account list counts as a failure even if the login call itself
                // succeeded.
                if (data == null || data.getAccountInfos() == null || data.getAccountInfos().size() < 1) {
                    getCompanyListFailed(loginCallback);
                } else {
                    YLog.i("AccountService", "cloudGetCompanyList loginUserInfos=" + data.toString());
                    mAccountSession.setYtmsUserList(data);
                    for (IAccountListener listener : mAccountService.mLsnrs) {
                        listener.cloudGetCompanySuccess(mAccountSession.getName());
                    }
                }
                // The callback is used only when it is non-null and either has no releasable or
                // one that is not released. The other callback-taking methods use the same check,
                // except those that require a non-null releasable.
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    if (data == null || data.getAccountInfos() == null || data.getAccountInfos().size() < 1) {
                        callBack.onFailure("");
                    } else {
                        // 回调企业列表
                        callBack.onSuccess(data.getAccountInfos());
                    }
                }
            }
        });

        return true;
    }

    /**
     * Marks the login failed and passes the biz, error and HTTP codes to listeners. Each code is
     * -1 when there is no callback.
     */
    private void getCompanyListFailed(AccountCallback callback) {
        mLoginState = 3;
        final int bizCode = callback != null ? callback.getBizCode() : -1;
        final int errorCode = callback != null ? callback.getErrorCode() : -1;
        final int httpCode = callback != null ? callback.getHttpCode() : -1;
        for (IAccountListener listener : mAccountService.mLsnrs) {
            listener.cloudGetCompanyFailed(bizCode, errorCode, httpCode);
        }
    }


    @Override
    public boolean sendSms(final String phoneNumber, String server, final CallBack<Boolean, Integer> callBack) {
        ThreadPool.post(new Job<Boolean>("sendSms") {

            private AccountCallback loginCallback;

            @Override
            public Boolean run() {
                loginCallback = new AccountCallback("AccessAgent.login");
                mAccessAgent.sendSmsVerifyCode(phoneNumber, loginCallback.getInnerCallBack());
                return loginCallback.isSuccess();
            }

            @Override
            public void finish(Boolean data) {
                YLog.e("AccountService", "sendSms finish: isSendSmsSucc " + data);
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    if (data) {
                        callBack.onSuccess(data);
                    } else {
                        callBack.onFailure(loginCallback.getBizCode());
                    }
                }
            }
        });
        return true;
    }

    @Override
    public boolean loginBySms(final String phoneNumber, final String verificationCode, final String server, int loginType, final boolean isVerifyCode, final String algorithm, final IAccountListener listener) {
        if (TextUtils.isEmpty(server)) {
            YLog.e("AccountService", "loginBySms: server=" + server);
            return false;
        }

        if (mLoginState == 2) {
            YLog.e("AccountService", "loginBySms: mLoginState=" + mLoginState);
            return false;
        }

        saveServerAddress(ServiceManager.getSettingsService().getLoginServerAddress());

        if (mAccountSession == null) {
            mAccountSession = new AccountSession();
        }
        mAccountSession.setName(phoneNumber);
        mAccountSession.setYtmsServerAddress(server);
        mAccountSession.setYms(false);
        mAccountSession.setVerifySms(true);
        mAccountSession.setLoginType(loginType);
        // Goes through the synchronized setter, while most other writes set the field directly.
        setLoginState(1);

        ThreadPool.post(new Job<LoginUserInfos>("loginBySms") {
            private AccountCallback loginCallback;

            @Override
            public LoginUserInfos run() {
                LoginInfo loginInfo = new LoginInfo(phoneNumber, verificationCode, isVerifyCode, algorithm, "");
                loginCallback = new AccountCallback("AccessAgent.login");
                return mAccessAgent.login(loginInfo, loginCallback.getInnerCallBack());
            }

            @Override
            public void finish(LoginUserInfos data) {
                if (data == null || data.getAccountInfos() == null || data.getAccountInfos().size() < 1) {
                    getCompanyListFailed(loginCallback);
                } else {
                    YLog.e("AccountService", "loginBySms loginUserInfos: " + data.toString());
                    mAccountSession.setAlgorithm(data.getAuthInfo().getAlgorithm());
                    mAccountSession.setCredential(data.getAuthInfo().getCredential());
                    mAccountSession.setYtmsUserList(data);

                    for (IAccountListener listener : mAccountService.mLsnrs) {
                        listener.cloudGetCompanySuccess(mAccountSession.getName());
                    }
                }
            }
        });

        return true;
    }

    @Override
    public void wechatGetAccountInfo(final String code, final String state, final CallBack<WechatUserInfo, String> callBack) {
        final String server = ServiceManager.getSettingsService().getLoginServerAddress();
        ThreadPool.post(new Job<WechatAuthCallbackInfo>("wechatGetAccountInfo") {
            private AccountCallback loginCallback;

            @Override
            public WechatAuthCallbackInfo run() {
                loginCallback = new AccountCallback("AccessAgent.login");
                WechatAuthInfo wechatAuthInfo = new WechatAuthInfo(code, state, "vcm");
                WechatAuthCallbackInfo wechatAuthCallbackInfo = mAccessAgent.postWechatAuthCallback(wechatAuthInfo, loginCallback.getInnerCallBack());
                // A result is kept only when the callback reports success, so a server error shows
                // up as null in finish.
                if (loginCallback.isSuccess()) {
                    return wechatAuthCallbackInfo;
                } else {
                    return null;
                }
            }

            @Override
            public void finish(WechatAuthCallbackInfo data) {
                if (callBack == null) {
                    return;
                }
                if (data == null) {
                    YLog.e("AccountService", "wechatGetAccountInfo: WechatAuthCallbackInfo=null");
                    callBack.onFailure("");
                    for (IAccountListener listener : mAccountService.mLsnrs) {
                        listener.loginFailed(new ArrayList<>());
                    }
                    return;
                }

                YLog.i("AccountService", "wechatGetAccountInfo WechatAuthCallbackInfo: " + data.toString());
                if (data.getWechatInfo() != null && !TextUtils.isEmpty(data.getWechatInfo().getThirdPartyId())) {
                    if (callBack == null) {
                        return;
                    }

                    if (data == null || data.getWechatInfo() == null) {
                        YLog.e("AccountService", "wechatGetAccountInfo: 微信未绑定云账号，且服务器未返回微信授权信息");
                        callBack.onFailure("");
                    } else {
                        callBack.onSuccess(data.getWechatInfo());
                    }
                } else if (data.getAccountInfos() == null || data.getAccountInfos().size() < 1) {
                    getCompanyListFailed(loginCallback);
                } else {
                    if (mAccountSession == null) {
                        mAccountSession = new AccountSession();
                    }

                    mAccountSession.setYtmsServerAddress(server);
                    mAccountSession.setYms(false);
                    mAccountSession.setVerifySms(true);

                    mAccountSession.setName(data.getAuthInfo().getPrinciple());
                    mAccountSession.setAlgorithm(data.getAuthInfo().getAlgorithm());
                    mAccountSession.setCredential(data.getAuthInfo().getCredential());

                    // Continues through AccountService with the principle and credential from the
                    // auth info as the code, login type 2, isVerifyCode false and the returned
                    // algorithm.
                    ServiceManager.getAccountService().loginBySms(mAccountSession.getName(), mAccountSession.getCredential(), server, 2, false, mAccountSession.getAlgorithm(), null);
                }
            }
        });
    }

    @Override
    public void wechatGetState(final CallBack<String, String> callBack) {
        saveServerAddress(ServiceManager.getSettingsService().getLoginServerAddress());
        ThreadPool.post(new Job<String>("wechatGetState") {
            private AccountCallback loginCallback;

            @Override
            public String run() {
                loginCallback = new AccountCallback("AccessAgent.login");
                return mAccessAgent.getWechatState(loginCallback.getInnerCallBack());
            }

            @Override
            public void finish(String data) {
                YLog.i("AccountService", "wechatGetState state: " + data);
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    if (loginCallback.isSuccess() && !TextUtils.isEmpty(data)) {
                        callBack.onSuccess(data);
                    } else {
                        YLog.e("AccountService", "wechatGetState finish: " + loginCallback.getBizCode());
                        callBack.onFailure(loginCallback.getErrorMsg());
                    }
                }
            }
        });
    }


    @Override
    public boolean cloudLogin(final LoginUserInfo userInfo, final boolean isRemember, final String proxy, final CallBack<Boolean, String> callBack) {
        YLog.i("AccountService", "cloudLogin");
        ThreadPool.post(new Job<Boolean>("cloudLogin") {
            @Override
            public Boolean run() {
                if (mAccessAgent == null || userInfo == null) {
                    YLog.e("AccountService", "cloudLogin: mAccessAgent or userInfo is null");
                    return Boolean.FALSE;
                } else if (userInfo.getParty().getFrozen()) {
                    return Boolean.FALSE;
                } else {
                    // 启动数据接口服务
                    mFullNumber = userInfo.getAccount().getPrinciple();
                    return mAccessAgent.startAccessService(userInfo.getAccount().getUid());
                }
            }

            @Override
            public void finish(Boolean data) {
                if (data) {
                    // 更新登录信息
                    mAccountSession.setYtmsDomain(userInfo.getParty().getDomain());
                    mAccountSession.setYtmsProxyAddress(proxy);
                    mAccountSession.setYtmsName(userInfo.getAccount().getExtension());
                    mAccountSession.setYms(false);
                    mAccountSession.setYtmsRememberEnterprise(isRemember);
                    mAccountSession.setYtmsUid(userInfo.getParty().getUid());
                    mAccountSession.setSubjectId(userInfo.getSubject().getUid());
                    mAccountSession.setClientId(ServiceUtils.getUUID());
                    mAccountSession.setAccountInfoCredential(userInfo.getAccount().getCredential());
                    YLog.i("AccountService", "setSubType: " + userInfo.getParty().getSubType());
                    mAccountSession.setSubType(userInfo.getParty().getSubType());
                    mLastLoginCompany = userInfo;
                    // An empty party domain also clears the stored server address.
                    if (TextUtils.isEmpty(mAccountSession.getYtmsDomain())) {
                        mAccountSession.setYtmsServerAddress("");
                    }

                    if (TextUtils.isEmpty(mAccountSession.getYtmsProxyAddress())) {
                        mAccountSession.setYtmsProxyAddress("");
                    }

                    // sip 登录
                    mSipClient.disconnect();
                    setIceProfile();
                    YLog.i("AccountService", "cloudLogin server " + mAccountSession.getYtmsDomain() + ",proxy " + mAccountSession.getYtmsProxyAddress());
                    mSipClient.setSupportSvc(ServiceManager.getSettingsService().getSvcModeEnable());
                    boolean ret = mSipClient.connect(new ConnectionParam(mAccountSession.getYtmsDomain(), mAccountSession.getYtmsProxyAddress(), 0, 0));
                    if (ret) {
                        mLoginState = 1;
                    } else {
                        mLoginState = 3;
                    }

                    if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                        if (ret) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onFailure("");
                        }
                    }
                } else {
                    mLoginState = 3;
                    List<SipReasonInfo> reasons = new ArrayList<SipReasonInfo>();
                    // The reasons list stays empty unless the party is frozen.
                    if (userInfo != null && userInfo.getParty().getFrozen()) {
                        reasons.add(new SipReasonInfo(902101, "APOLLO-BIZ", "The account has been frozen"));
                    }

                    for (IAccountListener listener : mAccountService.mLsnrs) {
                        listener.loginFailed(reasons);
                    }

                    if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                        callBack.onFailure("");
                    }
                }
            }
        });

        return true;
    }

    @Override
    public boolean cloudAutoLogin(final AccountSession accountSession, final CallBack<Boolean, String> callBack) {
        mAccountSession = accountSession;
        if (mLoginState == 1) {
            return true;
        }

        mLoginState = 1;
        isAutoLogin = true;
        ThreadPool.post(new Job<Boolean>("cloudAutoLogin") {
            // The failure code for finish(): the callback's biz code when no accounts come back,
            // 900401 when none match, and 0 when run() succeeds.
            private int aeidBizCode = 0;

            @Override
            public Boolean run() {
                if (TextUtils.isEmpty(mAccountSession.getYtmsServerAddress())) {
                    mAccountSession.setYtmsServerAddress("");
                }

                if (TextUtils.isEmpty(mAccountSession.getYtmsProxyAddress())) {
                    mAccountSession.setYtmsProxyAddress("");
                }

                YLog.i("AccountService", "cloudAutoLogin accountSession=" + accountSession.toString());

                AccountCallback loginCallback = new AccountCallback("cloudAutoLogin");
                // 获取用户账号信息
                LoginUserInfos userInfos;
                String accountName = mAccountSession.getName();
                // Sessions from SMS or WeChat login store a server credential, so that is sent
                // with the stored algorithm; password sessions send the password with an empty
                // algorithm.
                String accoutPassword = mAccountSession.isVerifySms() ? mAccountSession.getCredential() : mAccountSession.getPassword();
                // 5: 第三方企业登录
                if (mAccountSession.getLoginType() == 5) {
                    if (getThirdPartyInfo() == null) {
                        YLog.e("AccountService", "cloudAutoLogin: mThirdPartyInfo is null");
                        return Boolean.FALSE;
                    }
                    String partyId = getThirdPartyInfo().getParty().getUid();
                    String authUrl = getThirdPartyInfo().getGateway().getAuthUrl();
                    ThirdPartyLoginInfo loginInfo = new ThirdPartyLoginInfo(accountName, accoutPassword, partyId, authUrl);
                    YLog.i("AccountService", "cloudAutoLogin accountName=" + accountName + " partyId=" + partyId + " authUrl=" + authUrl);
                    // Login type 5 needs the third-party info saved earlier by getThirdPartyInfo,
                    // and fails at once when it is missing.
                    userInfos = mAccessAgent.loginThirdPartyService(loginInfo, loginCallback.getInnerCallBack());
                } else {
                    String encryptAlgorithm = accountSession.isVerifySms() ? accountSession.getAlgorithm() : "";
                    LoginInfo loginInfo = new LoginInfo(accountName, accoutPassword, false, encryptAlgorithm, "");
                    userInfos = mAccessAgent.login(loginInfo, loginCallback.getInnerCallBack());
                }

                // With no accounts, the agent's biz code is kept so prvRetryAutoLogin can decide
                // between surfacing the error and retrying.
                if (userInfos == null || userInfos.getAccountInfos() == null || userInfos.getAccountInfos().size() < 1) {
                    aeidBizCode = loginCallback.getBizCode();
                    YLog.e("AccountService", "cloudAutoLogin failed : userInfos is null");
                    return Boolean.FALSE;
                }
                mAccountSession.setYtmsUserList(userInfos);

                mAccountUid = "";
                YLog.i("AccountService", "cloudAutoLogin : getAccountUid=" + accountSession.getAccountUid() + " userInfos=" + userInfos);
                // The saved uid is matched when present, otherwise the saved extension. The first
                // match wins. A list of exactly one account matches whatever its uid or extension,
                // so with one account whose uid differs, that account is still chosen.
                if (!TextUtils.isEmpty(accountSession.getAccountUid())) {
                    // 通过uid匹配
                    for (LoginUserInfo info : userInfos.getAccountInfos()) {
                        // 获取登录信息
                        if (info.getAccount().getUid().equals(accountSession.getAccountUid()) || userInfos.getAccountInfos().size() == 1) {
                            mAccountUid = info.getAccount().getUid();
                            mAccountSession.setYtmsName(info.getAccount().getExtension());
                            mAccountSession.setYtmsUid(info.getParty().getUid());
                            accountSession.setSubjectId(info.getSubject().getUid());
                            accountSession.setClientId(ServiceUtils.getUUID());
                            accountSession.setYtmsDomain(info.getParty().getDomain());
                            accountSession.setYtmsEnterpriseId(info.getParty().getUid());
                            mAccountSession.setAccountInfoCredential(info.getAccount().getCredential());
                            mAccountSession.setSubType(info.getParty().getSubType());
                            mLastLoginCompany = info;
                            mFullNumber = info.getAccount().getPrinciple();
                            break;
                        }
                    }
                } else {
                    // 通过extension匹配
                    for (LoginUserInfo info : userInfos.getAccountInfos()) {
                        // 获取登录信息
                        if (accountSession.getYtmsName().equals(info.getAccount().getExtension()) || userInfos.getAccountInfos().size() == 1) {
                            mAccountUid = info.getAccount().getUid();
                            mAccountSession.setYtmsName(info.getAccount().getExtension());
                            mAccountSession.setYtmsUid(info.getParty().getUid());
                            accountSession.setSubjectId(info.getSubject().getUid());
                            accountSession.setClientId(ServiceUtils.getUUID());
                            accountSession.setYtmsDomain(info.getParty().getDomain());
                            accountSession.setYtmsEnterpriseId(info.getParty().getUid());
                            mAccountSession.setAccountInfoCredential(info.getAccount().getCredential());
                            mAccountSession.setSubType(info.getParty().getSubType());
                            mLastLoginCompany = info;
                            mFullNumber = info.getAccount().getPrinciple();
                            break;
                        }
                    }
                }

                // When nothing matches, it fails with 900401, which prvRetryAutoLogin passes to
                // listeners instead of retrying.
                if (TextUtils.isEmpty(mAccountUid)) {
                    aeidBizCode = 900401;
                    YLog.e("AccountService", "cloudAutoLogin failed : uid is null ");
                    return Boolean.FALSE;
                }
                // 启动数据接口服务
                YLog.i("AccountService", "cloudAutoLogin startAccessService " + mAccountUid);
                // startAccessService decides the result of run(); a false return is logged and
                // becomes a failure in finish.
                boolean ret = mAccessAgent.startAccessService(mAccountUid);
                if (!ret) {
                    YLog.e("AccountService", "startAccessService failed : uid " + mAccountUid);
                }
                return ret;
            }

            @Override
            public void finish(Boolean data) {
                if (!data) {
                    autoLoginFailed(aeidBizCode, callBack);
                } else {
                    YLog.i("AccountService", "cloudAutoLogin sip login ytms[sever " + mAccountSession.getYtmsDomain() + ",Proxy " + mAccountSession.getYtmsProxyAddress() + "]");
                    // sip 登录
                    mSipClient.disconnect();
                    setIceProfile();
                    mSipClient.setSupportSvc(ServiceManager.getSettingsService().getSvcModeEnable());
                    // data is reused to hold the SIP connect result, so the callback below reports
                    // the connect outcome, not just the account match.
                    data = mSipClient.connect(new ConnectionParam(mAccountSession.getYtmsDomain(), mAccountSession.getYtmsProxyAddress(), 0, 0));
                    YLog.i("AccountService", "cloudAutoLogin sip login result " + data);
                    if (data) {
                        mLoginState = 1;
                    } else {
                        // A failed connect reaches autoLoginFailed with biz code 0, which falls
                        // through to the delayed retry.
                        autoLoginFailed(aeidBizCode, callBack);
                    }
                }
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    if (data) {
                        callBack.onSuccess(true);
                    } else {
                        callBack.onFailure("");
                    }
                }
            }
        });
        return true;
    }

    /**
     * Decides what happens after a failed auto login. The listed codes go to listeners as one
     * reason with that code and empty strings. Any other code, such as 0 from a failed SIP
     * connect, schedules cloudAutoLogin again after 1000 ms.
     */
    private void prvRetryAutoLogin(final int bizCode, final CallBack<Boolean, String> callBack) {
        // 需要提示外部的错误码，其余错误码延时重试自动登录
        switch (bizCode) {
            case 900401:
            case 901000:
                mAccountService.postAccountEvent(new Function<IAccountListener>() {
                    @Override
                    public void doSomething(IAccountListener listener) {
                        List<SipReasonInfo> reasons = new ArrayList<SipReasonInfo>();
                        reasons.add(new SipReasonInfo(bizCode, "", ""));
                        listener.aeidUpdate(reasons);
                    }
                });
                break;
            case 901009:
            case 901010:
            case 901011:
            case 901100:
            case 901101:
            case 901103:
            case 901104:
                mAccountService.postAccountEvent(new Function<IAccountListener>() {
                    @Override
                    public void doSomething(IAccountListener listener) {
                        List<SipReasonInfo> reasons = new ArrayList<SipReasonInfo>();
                        reasons.add(new SipReasonInfo(bizCode, "", ""));
                        listener.aeidUpdate(reasons);
                    }
                });
                break;
            default:
                // The retry does nothing if logOut has cleared auto-login mode in the meantime.
                // Otherwise each failure schedules the next attempt, and nothing here limits their
                // number.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAutoLogin == false) {
                            return;
                        }
                        cloudAutoLogin(mAccountSession, callBack);
                    }
                }, 1000);
                break;
        }
    }

    @Override
    public List<LoginUserInfo> cloudGetCaheCompanyList() {
        if (mAccountSession == null) {
            YLog.e("AccountService", "cloudGetCaheCompanyList error : accountSession is null!");
            return new ArrayList<LoginUserInfo>();
        }

        List<LoginUserInfo> loginUserInfos = new ArrayList<>();
        loginUserInfos.addAll(mAccountSession.getYtmsUserList().getAccountInfos());
        return loginUserInfos;
    }

    @Override
    public void reloadCompanyList(final CallBack<List<LoginUserInfo>, String> callBack) {
        ThreadPool.post(new Job<ArrayList<LoginUserInfo>>("reloadCompanyList") {
            @Override
            public ArrayList<LoginUserInfo> run() {
                if (mAccountSession == null) {
                    YLog.e("AccountService", "reloadCompanyList: mAccountSession is null");
                    return null;
                }
                LoginUserInfos loginUserInfos;
                String accountName = mAccountSession.getName();
                AccountCallback loginCallback = new AccountCallback("AccessAgent.reloadCompanyList");
                String accoutPassword = mAccountSession.isVerifySms() ? mAccountSession.getCredential() : mAccountSession.getPassword();
                if (mAccountSession.getLoginType() == 5) {
                    if (getThirdPartyInfo() == null) {
                        YLog.e("AccountService", "reloadCompanyList: mThirdPartyInfo is null");
                        return null;
                    }
                    String partyId = getThirdPartyInfo().getParty().getUid();
                    String authUrl = getThirdPartyInfo().getGateway().getAuthUrl();
                    ThirdPartyLoginInfo loginInfo = new ThirdPartyLoginInfo(accountName, accoutPassword, partyId, authUrl);
                    YLog.i("AccountService", "reloadCompanyList accountName=" + accountName + " partyId=" + partyId + " authUrl=" + authUrl);
                    loginUserInfos = mAccessAgent.loginThirdPartyService(loginInfo, loginCallback.getInnerCallBack());
                } else {
                    // 获取用户账号信息
                    String encryptAlgorithm = mAccountSession.isVerifySms() ? mAccountSession.getAlgorithm() : "";
                    LoginInfo loginInfo = new LoginInfo(accountName, accoutPassword, false, encryptAlgorithm, "");
                    YLog.i("AccountService", "reloadCompanyList username " + loginInfo.getUsername());
                    loginUserInfos = mAccessAgent.login(loginInfo, loginCallback.getInnerCallBack());
                }

                if (loginUserInfos == null || loginUserInfos.getAccountInfos() == null || loginUserInfos.getAccountInfos().size() < 1) {
                    return null;
                } else {
                    return loginUserInfos.getAccountInfos();
                }
            }

            @Override
            public void finish(ArrayList<LoginUserInfo> data) {
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    if (data == null) {
                        callBack.onFailure("");
                    } else {
                        if (mLastLoginCompany != null) {
                            for (LoginUserInfo loginUserInfo : data) {
                                if (loginUserInfo.getAccount().getUid().equals(mLastLoginCompany.getAccount().getUid())) {
                                    mLastLoginCompany = loginUserInfo;
                                    mAccountSession.setCacheComanyInfo(mLastLoginCompany);
                                    // 更新配置以及保存登录信息
                                    DaoManager.getAccountDao().updateAccountSession(mAccountSession);
                                }
                            }
                        }
                        callBack.onSuccess(data);
                    }
                }
            }
        });
    }

    @Override
    public AccessAgent getAccessAgent() {
        return mAccessAgent;
    }

    @Override
    public String getToken() {
        if (mLastLoginCompany != null) {
            String accountId = mLastLoginCompany.getAccount().getUid();
            LoginUserInfo loginUserInfo = mAccessAgent.getLoginUserInfoById(accountId);
            return loginUserInfo.getToken();
        } else {
            return null;
        }
    }

    @Override
    public UserAccountInfo getUserAccountInfoBySubjectId() {
        if (mLastLoginCompany != null) {
            AccountCallback loginCallback = new AccountCallback("AccessAgent.getUserAccountInfoBySubjectId");
            String subjectId = mLastLoginCompany.getSubject().getUid();
            return mAccessAgent.getUserAccountInfoBySubjectId(subjectId, loginCallback.getInnerCallBack());
        } else
            return null;
    }

    @Override
    public boolean wakeup() {
        YLog.i("AccountService", "wakeup");
        mLoginState = -1;
        mTranpostHelper.retryAddTransport();
        return true;
    }

    @Override
    public void getPartyInviteInfo(final CallBack<PartyInviteInfo, String> callBack) {
        ThreadPool.post(new Job<PartyInviteInfo>("getPartyInviteInfo") {

            private AccountCallback loginCallback;

            {
                loginCallback = new AccountCallback("AccessAgent.login");
            }

            @Override
            public PartyInviteInfo run() {
                return mAccessAgent.getPartyInviteInfo(loginCallback.getInnerCallBack());
            }

            @Override
            public void finish(PartyInviteInfo data) {
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    if (loginCallback.isSuccess() && data != null && !TextUtils.isEmpty(data.getUrl())) {
                        callBack.onSuccess(data);
                    } else {
                        callBack.onFailure(loginCallback.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void pushBind(final String pushToken, String platform) {
        ThreadPool.post(new Job<Void>("pushBind") {

            @Override
            public Void run() {
                if (mAccessAgent == null) {
                    return null;
                }

                BindPushInfo bindPushInfo = new BindPushInfo(
                        getToken(),
                        true,
                        100,
                        ServiceUtils.getUUID(),
                        DeviceUtils.getLanguage(),
                        "",
                        "product",
                        pushToken,
                        platform,
                        "",
                        AppWrapper.getApp().getPackageName());

                AccountCallback loginCallback = new AccountCallback("pushBind");
                YLog.i("AccountService", "pushBind " + bindPushInfo);
                if (mAccessAgent.bindPushToken(bindPushInfo, loginCallback.getInnerCallBack())) {
                    YLog.i("AccountService", "pushBind success : " + bindPushInfo);
                } else {
                    YLog.i("AccountService", "pushBind failed : " + bindPushInfo + ",reason " + loginCallback.getBizCode() + "," + loginCallback.getErrorMsg());
                }

                return null;
            }

            @Override
            public void finish(Void data) {
            }
        });
    }

    @Override
    public void pushUnbind(final String pushToken, String platform) {
        ThreadPool.post(new Job<Void>("pushUnbind") {

            @Override
            public Void run() {
                if (mAccessAgent == null) {
                    return null;
                }

                BindPushInfo bindPushInfo = new BindPushInfo(
                        getToken(),
                        false,
                        100,
                        ServiceUtils.getUUID(),
                        DeviceUtils.getLanguage(),
                        "",
                        "product",
                        pushToken,
                        platform,
                        "",
                        AppWrapper.getApp().getPackageName());

                AccountCallback loginCallback = new AccountCallback("pushUnbind");
                if (mAccessAgent.bindPushToken(bindPushInfo, loginCallback.getInnerCallBack())) {
                    YLog.i("AccountService", "pushUnbind success : " + bindPushInfo);
                } else {
                    YLog.i("AccountService", "pushUnbind failed : " + bindPushInfo + ",reason " + loginCallback.getBizCode() + "," + loginCallback.getErrorMsg());
                }

                return null;
            }

            @Override
            public void finish(Void data) {
            }
        });
    }

    /**
     * Drops SIP, resets the state, leaves auto-login mode so a pending retry does nothing, saves
     * the auto-login flag as false, stops the access service and notifies listeners. It returns
     * false only when there is no SIP client.
     */
    public synchronized boolean logOut() {
        if (mSipClient == null) {
            YLog.e("AccountService", "logOut SipClient is null");
            return false;
        }
        YLog.i("AccountService", "logOut");
        mSipClient.disconnect();
        mLoginState = -1;
        isAutoLogin = false;
        SharedPreferencesHelper.getInstance().putBoolean("KEY_AUTO_LOGIN", false);
        // 停止数据接口服务
        PerformanceTrack.startTrack("stopAccessService");
        if (mAccessAgent != null)
            mAccessAgent.stopAccessService();
        PerformanceTrack.endTrack("stopAccessService");
        for (IAccountListener listener : mAccountService.mLsnrs) {
            listener.logout();
        }
        return true;
    }

    /**
     * The synchronized accessors lock the same monitor as sipLogin, cloudGetCompanyList and
     * logOut; callbacks and jobs set the field directly without it.
     */
    public synchronized int getLoginState() {
        return mLoginState;
    }

    public synchronized void setLoginState(int loginState) {
        this.mLoginState = loginState;
    }

    public SipClient getSipClient() {
        return mSipClient;
    }

    public AccountSession getAccountSession() {
        return mAccountSession;
    }

    @Override
    public boolean receiptCallId(final String pushToken, final String callId) {
        if (getLoginState() != 2) {
            YLog.i("AccountService", "receiptCallId failed when offline!");
            return false;
        }
        mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                LoginUserInfo loginUserInfo = mAccountSession.getCacheComanyInfo();
                if (loginUserInfo == null) {
                    YLog.e("AccountService", "receiptCallId failed by loginUserInfo is null ");
                    return;
                }
                // Builds the target URI from the cached account: extension "1001" and domain "dom"
                // give "sip:1001@dom".
                String account = "sip:" + loginUserInfo.getAccount().getExtension() + "@" + loginUserInfo.getParty().getDomain();
                SipServiceAgent agent = mSipClient.createServiceAgent(account, "apollo-apns-call");
                String content = String.format("<request apns-call-id=\"%s\"/>", callId);
                boolean ret = agent.sendService(content, "application/apollo-apns-call+xml");
                YLog.i("AccountService", "receiptCallId uri " + account + ", content " + content
                        + ",application/apollo-apns-call+xml ,result " + ret);
            }
        });
        return true;
    }

    @Override
    public int getRole() {
        if (mLastLoginCompany != null && mLastLoginCompany.getSubject().getRoles().contains(3)) {
            return 3;
        }
        return 0;
    }

    @Override
    public void setIceProfile() {
        if (!ServiceManager.getSettingsService().isAutoIce()) {
            return;
        }

        if (mLastLoginCompany == null || mAccountSession == null || mLastLoginCompany.getTurnServer() == null) {
            return;
        }

        // 服务器地址可带端口，格式 host:port
        String server = mAccountSession.getYtmsServerAddress();
        int turnPort = 0;
        if (server.contains(":")) {
            String[] valueStrings = server.split(":");
            server = valueStrings[0];
            try {
                turnPort = Integer.valueOf(valueStrings[1]);
            } catch (Exception e) {
                YLog.e("AccountService", "setIceProfile Error : " + server);
            }
        }

        IceProfile iceProfile = new IceProfile(server,
                mLastLoginCompany.getTurnServer().getUsername(),
                mLastLoginCompany.getTurnServer().getPassword(),
                turnPort, turnPort);
        ServiceManager.getMediaService().initializedIceProfile(iceProfile, true);
    }

    @Override
    public void setRTN(boolean isMeetingOpen) {
        if (mLastLoginCompany == null || mAccountSession == null || mLastLoginCompany.getTurnServer() == null) {
            return;
        }

        RtnProfile rtnProfile = new RtnProfile(ServiceManager.getH5Service().getRtnGslb(),
                mLastLoginCompany.getTurnServer().getUsername(),
                mLastLoginCompany.getTurnServer().getPassword());
        ServiceManager.getMediaService().setRtnEnable(isMeetingOpen);
        ServiceManager.getMediaService().setRtnProfile(rtnProfile);
    }

    @Override
    public void getSchedulerMetaInfo(final String service, final CallBack<SchedulerMetaInfo, Void> callBack) {
        ThreadPool.post(new Job<SchedulerMetaInfo>("getSchedulerMetaInfo") {

            @Override
            public SchedulerMetaInfo run() {
                AccountCallback loginCallback = new AccountCallback("getSchedulerMetaInfo");
                String url = com.lanvilio.base.utils.StringUtils.removeBlankContent(service);
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "https://" + url;
                }

                YLog.i("AccountService", "getSchedulerMetaInfo service "+url);

                SchedulerMetaInfo metaInfo = AccessAgent.getMetaInfo(url, loginCallback.getInnerCallBack());

                YLog.i("AccountService", "getSchedulerMetaInfo "+metaInfo);

                return metaInfo;
            }

            @Override
            public void finish(SchedulerMetaInfo data) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (data != null) {
                        callBack.onSuccess(data);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    @Override
    public void notifyNetworkChange() {
        if (mAccessAgent != null) {
            YLog.i("AccountService", "set Dns");
            ArrayList<String> resolvers = new ArrayList<String>();
            resolvers.add(NetworkUtils.getDNS());
            resolvers.add(NetworkUtils.getExDNS());
            resolvers.add("114.114.114.114");
            resolvers.add("8.8.8.8");
            mSipClient.setResolver(resolvers);
        }
    }

    @Override
    public void updateIceProfileConfig() {
        try {
            if (ServiceManager.getSettingsService().isAutoIce()) {
                IceProfile iceProfile = new IceProfile(ServiceManager.getSettingsService().getLoginServerAddress(),
                        mLastLoginCompany.getTurnServer().getUsername(),
                        mLastLoginCompany.getTurnServer().getPassword(),
                        0, 0);

                YLog.i("AccountService", "onIceProfile " + iceProfile);
                ServiceManager.getMediaService().initializedIceProfile(iceProfile, true);
            } else {

                IceProfile iceProfile = new IceProfile(mCacheTurn.getStrServer(),
                        mCacheTurn.getUserName(),
                        mCacheTurn.getPassword(),
                        mCacheTurn.getUdpPort(),
                        mCacheTurn.getTcpPort());

                YLog.i("AccountService", "onIceProfile " + iceProfile);
                ServiceManager.getMediaService().initializedIceProfile(iceProfile, false);
            }
        } catch (Exception e) {
            YLog.e("AccountService", "onIceProfile " + e.getLocalizedMessage());
        }

    }

    @Override
    public void setLanguage(String language) {
        YLog.i("AccountService", "setLanguage: lang=" + language);
        if (mSipClient != null) {
            mSipClient.setLanguageInfo(language);
        }
        if (mAccessAgent != null) {
            mAccessAgent.setLanguage(language);
        }
    }

    /**
     * Marks the login failed and posts a loginFailed with no reasons through AccountService, then
     * lets prvRetryAutoLogin surface the code or schedule a retry.
     */
    public void autoLoginFailed(final int bizCode, final CallBack<Boolean, String> callBack) {
        mLoginState = 3;
        mAccountService.postAccountEvent(new Function<IAccountListener>() {
            @Override
            public void doSomething(IAccountListener listener) {
                listener.loginFailed(new ArrayList<SipReasonInfo>());
            }
        });
        prvRetryAutoLogin(bizCode, callBack);
    }

    @Override
    protected void finalize() throws Throwable {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mSipClient != null)
                    mSipClient.releaseObject();
                if (mAccessAgent != null)
                    mAccessAgent.releaseObject();
            }
        });
        super.finalize();
    }

    @Override
    public boolean enableMeetingNow() {
        // False unless the last login company has a permission object allowing instant meetings.
        if (mLastLoginCompany != null && mLastLoginCompany.getPermission() != null) {
            return mLastLoginCompany.getPermission().getEnableMeetingNow();
        } else {
            return false;
        }
    }

    @Override
    public int getSalesPattern() {
        if (mLastLoginCompany != null && mLastLoginCompany.getParty() != null) {
            return mLastLoginCompany.getParty().getSalesPattern();
        } else {
            YLog.e("AccountService", "getSalesPattern: mLastLoginCompany=" + mLastLoginCompany);
            return 0;
        }
    }

    @Override
    public void getServiceTickets(final CallBack<ArrayList<ServiceTicketInfo>, String> callBack) {
        if (mAccountSession == null) {
            YLog.e("AccountService", "queryServiceTickets: mAccountSession=" + mAccountSession);
            return;
        }
        if (mLastLoginCompany == null) {
            YLog.e("AccountService", "queryServiceTickets: mLastLoginCompany=" + mLastLoginCompany);
            return;
        }

        if (mAccountSession.getPartySalesPattern() == 1 &&
                mAccountSession.getSubjectSubType() == 1) {
            ThreadPool.post(new Job<ArrayList<ServiceTicketInfo>>("queryServiceTickets") {
                @Override
                public ArrayList<ServiceTicketInfo> run() {
                    if (mAccessAgent == null) {
                        YLog.i("AccountService", "queryServiceTickets: mAccessAgent=" + mAccessAgent);
                        return null;
                    }
                    AccountCallback accountCallback = new AccountCallback("queryServiceTickets");
                    ArrayList<ServiceTicketInfo> serviceTicketInfos = mAccessAgent.queryServiceTicket(accountCallback.getInnerCallBack());
                    YLog.i("AccountService", "queryServiceTickets: serviceTicketInfos=" + serviceTicketInfos);
                    if (accountCallback.isSuccess() && !StringUtils.isEmpty(serviceTicketInfos)) {
                        return serviceTicketInfos;
                    } else {
                        return null;
                    }
                }

                @Override
                public void finish(ArrayList<ServiceTicketInfo> data) {
                    mServiceTicketInfos = data;
                    if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                        if (!StringUtils.isEmpty(data)) {
                            callBack.onSuccess(data);
                        } else {
                            callBack.onFailure("");
                        }
                    }
                }
            });
        }
    }

    @Override
    public ArrayList<ServiceTicketInfo> getServiceTickets() {
        return mServiceTicketInfos;
    }

    @Override
    public void getFreeConferenceAbility(final CallBack<FreeConferenceAbilityInfo, String> callBack) {
        if (mAccountSession == null) {
            YLog.e("AccountService", "queryFreeConferenceAbility: mAccountSession=" + mAccountSession);
            return;
        }
        if (mLastLoginCompany == null) {
            YLog.e("AccountService", "queryFreeConferenceAbility: mLastLoginCompany=" + mLastLoginCompany);
            return;
        }

        if (mAccountSession.getPartySalesPattern() == 1 &&
                mAccountSession.getSubjectSubType() == 0) {
            ThreadPool.post(new Job<FreeConferenceAbilityInfo>("queryFreeConferenceAbility") {
                @Override
                public FreeConferenceAbilityInfo run() {
                    if (mAccessAgent == null) {
                        YLog.i("AccountService", "queryFreeConferenceAbility: mAccessAgent=" + mAccessAgent);
                        return null;
                    }
                    AccountCallback accountCallback = new AccountCallback("queryFreeConferenceAbility");
                    FreeConferenceAbilityInfo freeConferenceAbilityInfo = mAccessAgent.queryFreeConferenceAbility(accountCallback.getInnerCallBack());
                    YLog.i("AccountService", "queryFreeConferenceAbility: freeConferenceAbilityInfo=" + freeConferenceAbilityInfo);
                    if (accountCallback.isSuccess() && freeConferenceAbilityInfo != null) {
                        return freeConferenceAbilityInfo;
                    } else {
                        return null;
                    }
                }

                @Override
                public void finish(FreeConferenceAbilityInfo data) {
                    mFreeConferenceAbilityInfo = data;
                    if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                        if (data != null) {
                            callBack.onSuccess(data);
                        } else {
                            callBack.onFailure("");
                        }
                    }
                }
            });
        }
    }

    @Override
    public FreeConferenceAbilityInfo getFreeConferenceAbility() {
        return mFreeConferenceAbilityInfo;
    }

    /**
     * Parses a user-info change from JSON on the main thread. Only operation type 1 reloads the
     * company list, and once that succeeds it refreshes tickets and free-conference ability.
     */
    private void updateCurUserInfo(final String content) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                UserInfoChangeBean bean = YSonUtil.convertJson2Model(content, UserInfoChangeBean.class);
                if (bean != null && bean.getOperationType() == 1) {
                    reloadCompanyList(new CallBack<List<LoginUserInfo>, String>() {
                        @Override
                        public void onSuccess(List<LoginUserInfo> loginUserInfoList) {
                            getServiceTickets(null);
                            getFreeConferenceAbility(null);
                        }

                        @Override
                        public void onFailure(String s) {
                            super.onFailure(s);
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean isSupportPersonalVmr() {
        boolean isSalesLanvilio = getSalesPattern() == 1;
        boolean subDepartment = mAccountSession != null && mAccountSession.getSubType() == 1;
        return isSalesLanvilio || subDepartment;
    }

    @Override
    public void setAppInfo(String appKey, String version) {
        if (mAccessAgent != null) {
            mAccessAgent.setAppInfo(AppWrapper.getApp().getPackageName(), appKey, version, "Android");
        }
    }

    @Override
    public void getThirdPartyInfo(final String ytmsServerAddress, final CallBack<ThirdPartyInfo, Integer> callback) {
        ThreadPool.post(new Job<ThirdPartyInfo>("getThirdPartyInfo") {
            AccountCallback accountCallback = new AccountCallback("getThirdPartyInfo");

            @Override
            public ThirdPartyInfo run() {
                if (mAccessAgent == null) {
                    YLog.i("AccountService", "getThirdPartyInfo: mAccessAgent=" + mAccessAgent);
                    return null;
                }
                ThirdPartyInfo thirdPartyInfo = mAccessAgent.getThirdPartyInfo(ytmsServerAddress, 1, accountCallback.getInnerCallBack());
                YLog.i("AccountService", "getThirdPartyInfo: thirdPartyInfo=" + thirdPartyInfo);
                if (accountCallback.isSuccess() && thirdPartyInfo != null) {
                    return thirdPartyInfo;
                }

                YLog.e("AccountService", "getThirdPartyInfo: bizCode=" + accountCallback.getBizCode());
                return null;
            }

            @Override
            public void finish(ThirdPartyInfo data) {
                if (callback != null && callback.getReleasable() != null && !callback.getReleasable().isRelease()) {
                    if (data != null) {
                        if (mAccountSession == null) {
                            mAccountSession = new AccountSession();
                        }
                        mAccountSession.setThirdPartyInfo(data);
                        callback.onSuccess(data);
                    } else {
                        callback.onFailure(accountCallback.getBizCode());
                    }
                }
            }
        });
    }

    @Override
    public ThirdPartyInfo getThirdPartyInfo() {
        if (mAccountSession == null) {
            YLog.e("AccountService", "getThirdPartyInfo: mAccountSession is null");
            return null;
        }
        return mAccountSession.getThirdPartyInfo();
    }

    @Override
    public void thirdPartyEnterpriseLogin(final String accountName, final String pwd, int loginType) {
        if (mLoginState == 2) {
            YLog.e("AccountService", "enterpriseLogin: user is logined");
            return;
        }

        if (mAccessAgent == null) {
            return;
        }

        if (mAccountSession == null) {
            mAccountSession = new AccountSession();
        }
        mAccountSession.setName(accountName);
        mAccountSession.setPassword(pwd);
        mAccountSession.setYtmsServerAddress(ServiceManager.getSettingsService().getLoginServerAddress());
        mAccountSession.setYms(false);
        mAccountSession.setVerifySms(false);
        mAccountSession.setLoginType(loginType);
        mLoginState = 1;
        ThreadPool.post(new Job<LoginUserInfos>("enterpriseLogin") {
            private AccountCallback loginCallback;

            @Override
            public LoginUserInfos run() {
                // Without saved third-party info, run() returns null before the callback is
                // assigned, so getCompanyListFailed reports -1 for all three codes.
                if (getThirdPartyInfo() == null) {
                    YLog.e("AccountService", "enterpriseLogin: mThirdPartyInfo is null");
                    return null;
                }

                String partyId = getThirdPartyInfo().getParty().getUid();
                String authUrl = getThirdPartyInfo().getGateway().getAuthUrl();
                ThirdPartyLoginInfo loginInfo = new ThirdPartyLoginInfo(accountName, pwd, partyId, authUrl);
                YLog.i("AccountService", "enterpriseLogin name=" + accountName + " partyId=" + partyId + " authUrl=" + authUrl);
                loginCallback = new AccountCallback("AccessAgent.enterpriseLogin");
                return mAccessAgent.loginThirdPartyService(loginInfo, loginCallback.getInnerCallBack());
            }

            @Override
            public void finish(LoginUserInfos data) {
                if (mAccountSession == null) {
                    YLog.e("AccountService", "enterpriseLogin error : AccountSession is null !");
                    return;
                }

                if (data == null || data.getAccountInfos() == null || data.getAccountInfos().size() < 1) {
                    getCompanyListFailed(loginCallback);
                } else {
                    YLog.i("AccountService", "enterpriseLogin loginUserInfos=" + data.toString());
                    mAccountSession.setYtmsUserList(data);
                    cloudLogin(data.getAccountInfos().get(0), true, "", null);
                }
            }
        });
    }

    @Override
    public void queryThirdPartyEnterpriseConfig() {
        if (mAccountSession == null) {
            YLog.e("AccountService", "queryEnterpriseConfig: mAccountSession is null");
            return;
        }

        if (mAccountSession.getLoginType() != 5) {
            YLog.i("AccountService", "queryEnterpriseConfig: type is not enterprise login");
            return;
        }

        ThreadPool.post(new Job<EnterpriseConferenceConfig>("queryEnterpriseConfig") {
            AccountCallback accountCallback = new AccountCallback("queryEnterpriseConfig");

            @Override
            public EnterpriseConferenceConfig run() {
                if (mAccessAgent == null) {
                    YLog.i("AccountService", "queryEnterpriseConfig: mAccessAgent=" + mAccessAgent);
                    return null;
                }
                EnterpriseConferenceConfig enterpriseConfig = mAccessAgent.queryEnterpriseConferenceConfig(accountCallback.getInnerCallBack());
                YLog.i("AccountService", "queryEnterpriseConfig: enterpriseConfig=" + enterpriseConfig);
                if (accountCallback.isSuccess() && enterpriseConfig != null) {
                    return enterpriseConfig;
                }

                YLog.e("AccountService", "queryEnterpriseConfig: bizCode=" + accountCallback.getBizCode());
                return null;
            }

            @Override
            public void finish(EnterpriseConferenceConfig data) {
                YLog.i("AccountService", "queryEnterpriseConfig: enterpriseConfig=" + data);
                if (data != null) {
                    if (mAccountSession == null) {
                        mAccountSession = new AccountSession();
                    }
                    for (IAccountListener listener : mAccountService.mLsnrs) {
                        listener.onEnterpriseConfigChange(data);
                    }
                    mAccountSession.setEnterpriseConfig(data);
                    DaoManager.getAccountDao().updateAccountSession(mAccountSession);
                }
            }
        });
    }

    @Override
    public boolean isUnEnableEnterpriseThirdParty() {
        if (mAccountSession == null || mAccountSession.getLoginType() != 5) {
            return true;
        }
        if (mAccountSession == null || mAccountSession.getEnterpriseConfig() == null) {
            YLog.e("AccountService", "isEnterpriseEnable: mAccountSession=" + mAccountSession + " enterpriseConfig=" + mAccountSession.getEnterpriseConfig());
            return true;
        }

        return !mAccountSession.getEnterpriseConfig().getEnableEnterpriseThirdParty();
    }

    @Override
    public boolean isUpgraded() {
        return mAccountSession != null && mAccountSession.getYtmsUserList() != null && mAccountSession.getYtmsUserList().getUpgraded();
    }

    /**
     * Returns the input as is when StringUtils.isEmpty reports it empty; otherwise a new list
     * without the accounts whose party is frozen, in the original order.
     */
    private List<LoginUserInfo> deleteFrozenUserInfo(ArrayList<LoginUserInfo> list) {
        if (StringUtils.isEmpty(list)) {
            return list;
        }

        List<LoginUserInfo> ret = new ArrayList<>();
        for (LoginUserInfo info : list) {
            if (!info.getParty().getFrozen()) {
                ret.add(info);
            }
        }
        return ret;
    }
}

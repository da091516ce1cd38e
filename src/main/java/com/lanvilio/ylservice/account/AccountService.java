/*
 * Implements IAccountService mostly by forwarding each call to one AccountHandler, adding listener
 * and session bookkeeping around it. Listeners registered here are notified through
 * postAccountEvent, which posts onto the main thread and walks the listener list there. Logout and
 * re-registration uninitialize the schedule, contact and call-log services only after the
 * handler's logout succeeds. The KEY_AUTO_LOGIN preference decides whether autoLogin acts at all;
 * when it does, autoLogin loads the last stored session on the thread pool and chooses SIP login
 * or the handler's cloud auto-login by the session's type.
 */
package com.lanvilio.ylservice.account;

import android.os.Handler;
import android.os.Looper;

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
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.ylservice.AbsService;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.dao.DaoManager;
import com.lanvilio.ylservice.listener.IAccountListener;
import com.lanvilio.ylservice.utils.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AccountService extends AbsService implements IAccountService {
    public static final String KEY_AUTO_LOGIN = "KEY_AUTO_LOGIN";
    public static final String KEY_LOGIN_TYPE = "key_login_type";
    public static final String TAG = "AccountService";
    public static final String TYPE_PWD = "type_pwd";
    public static final String TYPE_SMS = "type_sms";

    /**
     * A copy-on-write list lets postAccountEvent iterate a snapshot on the main thread while
     * register and unregister change the list, without a ConcurrentModificationException.
     */
    List<IAccountListener> mLsnrs = new CopyOnWriteArrayList<>();
    /**
     * Created with this service; most public methods below delegate to it, and login state is read
     * and written through it.
     */
    private AccountHandler mAccountHandler = new AccountHandler(this);
    /**
     * Bound to the main looper, so every listener callback posted through postAccountEvent runs on
     * the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean saveServerAddress(String serviceAddr) {
        return mAccountHandler.saveServerAddress(serviceAddr);
    }

    @Override
    public synchronized void registerAccountListener(IAccountListener lsnr) {
        YLog.i(TAG, "registerAccountListener " + lsnr);
        if (!mLsnrs.contains(lsnr)) {
            mLsnrs.add(lsnr);
        }
    }

    @Override
    public synchronized void unregisterAccountListener(IAccountListener lsnr) {
        YLog.i(TAG, "unregisterAccountListener " + lsnr);
        mLsnrs.remove(lsnr);
    }

    @Override
    public synchronized boolean login(String userName, String password, String server, String proxy, int port, boolean isRemember) {
        return mAccountHandler.sipLogin(userName, password, server, proxy, port);
    }

    @Override
    public boolean cloudGetCompanyList(String name, String pwd, String server, int loginType, CallBack<ArrayList<LoginUserInfo>, String> callBack) {
        return mAccountHandler.cloudGetCompanyList(name, pwd, server, loginType, callBack);
    }

    @Override
    public boolean sendSms(String mobile, String countryCode, CallBack<Boolean, Integer> callBack) {
        return mAccountHandler.sendSms(mobile, countryCode, callBack);
    }

    @Override
    public boolean loginBySms(String phoneNumber, String verificationCode, String server, int loginType, boolean isVerifyCode, String algorithm,
                              IAccountListener listener) {
        return mAccountHandler.loginBySms(phoneNumber, verificationCode, server, loginType, isVerifyCode, algorithm, listener);

    }

    @Override
    public boolean cloudLogin(LoginUserInfo userInfo, boolean isRemember, String proxy, CallBack<Boolean, String> callBack) {
        return mAccountHandler.cloudLogin(userInfo, isRemember, proxy, callBack);
    }

    @Override
    public List<LoginUserInfo> cloudGetCaheUserList() {
        return mAccountHandler.cloudGetCaheCompanyList();
    }

    @Override
    public void reloadCompanyList(CallBack<List<LoginUserInfo>, String> callBack) {
        mAccountHandler.reloadCompanyList(callBack);
    }

    @Override
    public boolean logout() {
        // The auto-login flag is cleared before the handler is asked to log out, so it stays false
        // even when logout fails.
        SharedPreferencesHelper.getInstance().putBoolean(KEY_AUTO_LOGIN, false);
        // The schedule, contact and call-log services are torn down only when the handler reports
        // a successful logout. On failure they keep their data and false is returned.
        if (mAccountHandler.logOut()) {
            //清除登入后才会生效的相关单例的DB数据
            ServiceManager.getScheduleService().uninitialize();
            ServiceManager.getContactService().uninitialize();
            ServiceManager.getCallogService().uninitialize();
            return true;
        }
        YLog.e(TAG, "logout failed!");
        return false;
    }

    @Override
    public synchronized boolean autoLogin(final CallBack<Boolean, String> callBack) {
        PerformanceTrack.startTrack("autoLogin");
        //不是自动登录状态
        if (!SharedPreferencesHelper.getInstance().getBoolean(KEY_AUTO_LOGIN)) {
            YLog.i(TAG, "autologin not need!");
            return false;
        }
        // In state 1 or 2, no stored session is read and callBack is never invoked.
        if (mAccountHandler.getLoginState() == 2 || mAccountHandler.getLoginState() == 1) {
            return true;
        } else {
            // Loads the most recent stored session in run, and finish then picks the login path
            // for it.
            ThreadPool.post(new Job<AccountSession>("getLastLogedRecord") {
                @Override
                public AccountSession run() {
                    return DaoManager.getAccountDao().getLastLogedRecord();
                }

                @Override
                public void finish(AccountSession accountSession) {
                    // With no stored session, callBack is told of the failure.
                    if (accountSession == null) {
                        YLog.i(TAG, " autoLogin failed: accountSession is null!");
                        // Each notification here requires a non-null callBack that either has no
                        // releasable or one not yet released, so a caller that released its
                        // callback gets nothing.
                        if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                            callBack.onFailure("");
                        }
                        return;
                    }
                    // A YMS session logs in again with its stored name, password, server and proxy
                    // through the synchronized login, and the boolean result is reported straight
                    // to callBack.
                    if (accountSession.isYms()) {
                        boolean result = login(accountSession.getName(), accountSession.getPassword(), accountSession.getServerAddress(),
                                accountSession.getProxyAddress(), accountSession.getProxyPort(), false);
                        if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                            if (result) {
                                YLog.i(TAG, " ymsAutoLogin success!");
                                callBack.onSuccess(result);
                            } else {
                                YLog.i(TAG, " ymsAutoLogin failed!");
                                callBack.onFailure("");
                            }
                        }
                        return;
                    }
                    YLog.i(TAG, "cloudAutoLogin Last record " + accountSession);
                    // Any other session goes to the handler's cloudAutoLogin with the caller's
                    // callBack. This method reports nothing further itself.
                    if (mAccountHandler.cloudAutoLogin(accountSession, callBack)) {
                    }
                }
            });
        }
        // Reached only on the path that posts the job; the early returns above skip endTrack. The
        // false returned here means the attempt was posted, not that it failed.
        PerformanceTrack.endTrack("autoLogin");
        return false;
    }

    //重新认证
    @Override
    public boolean reRegist(final CallBack<Boolean, String> callBack) {
        if (mAccountHandler.logOut()) {
            ServiceManager.getScheduleService().uninitialize();
            ServiceManager.getContactService().uninitialize();
            ServiceManager.getCallogService().uninitialize();
            // Setting the flag to true lets the following autoLogin get past its flag check and
            // read the stored session.
            SharedPreferencesHelper.getInstance().putBoolean(KEY_AUTO_LOGIN, true);
            // The wrapper reports success as true and replaces any failure reason with an empty
            // string before forwarding.
            autoLogin(new CallBack<Boolean, String>() {
                @Override
                public void onSuccess(Boolean result) {
                    YLog.i(TAG, "reRegist sucess");
                    if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                        callBack.onSuccess(true);
                    }
                }

                @Override
                public void onFailure(String reason) {
                    YLog.e(TAG, "reRegist failed " + reason);
                    if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                        callBack.onFailure("");
                    }
                }
            });
            return true;
        }
        YLog.e(TAG, "logout failed!");
        return false;
    }


    @Override
    public List<AccountSession> getHistoryLoginRecord(boolean isEmailCloud) {
        return DaoManager.getAccountDao().getHistoryLoginRecord(isEmailCloud);
    }

    @Override
    public void deleteHistoryLoginRecord(final String accountNumber, CallBack<Boolean, Boolean> callBack) {
        // Deletion runs as a Job. run returns true whenever the DAO call returns, and finish then
        // reports that value through the success path.
        ThreadPool.post(new Job<Boolean>("deleteHistoryLoginRecord") {
            @Override
            public Boolean run() {
                DaoManager.getAccountDao().deleteHistoryLoginRecord(accountNumber);
                return true;
            }

            @Override
            public void finish(Boolean success) {
                if (callBack != null && (callBack.getReleasable() == null || !callBack.getReleasable().isRelease())) {
                    if (success) {
                        callBack.onSuccess(success);
                    } else {
                        callBack.onFailure(success);
                    }
                }
            }
        });
    }

    @Override
    public void clearHistoryLoginRecord() {
        DaoManager.getAccountDao().clearHistoryLoginRecord();
    }

    @Override
    public void clearEmailHistoryLoginRecord(boolean isEmailCloud) {
        DaoManager.getAccountDao().clearEmailLoginHistory(isEmailCloud);
    }

    @Override
    public AccountSession findHistoryLoginRecord(String name, String server, boolean isEmailCloud) {
        return DaoManager.getAccountDao().findHistoryLoginRecord(name, server, isEmailCloud);
    }

    @Override
    public SipClient getSipClient() {
        return mAccountHandler.getSipClient();
    }

    @Override
    public AccessAgent getAccessAgent() {
        return mAccountHandler.getAccessAgent();
    }

    @Override
    public boolean wakeup() {
        return mAccountHandler.wakeup();
    }

    @Override
    public void wechatGetState(CallBack<String, String> callBack) {
        mAccountHandler.wechatGetState(callBack);
    }

    @Override
    public void wechatGetAccountInfo(String code, String state, CallBack<WechatUserInfo, String> callBack) {
        mAccountHandler.wechatGetAccountInfo(code, state, callBack);
    }

    @Override
    public void pushBind(String pushToken, String platform) {
        mAccountHandler.pushBind(pushToken, platform);
    }

    @Override
    public void pushUnbind(String pushToken, String platform) {
        mAccountHandler.pushUnbind(pushToken, platform);
    }

    @Override
    public void getPartyInviteInfo(CallBack<PartyInviteInfo, String> callBack) {
        mAccountHandler.getPartyInviteInfo(callBack);
    }

    @Override
    public boolean receiptCallId(String pushToken, String callId) {
        return mAccountHandler.receiptCallId(pushToken, callId);
    }

    @Override
    public void getSchedulerMetaInfo(final String service, final CallBack<SchedulerMetaInfo, Void> callBack) {
        mAccountHandler.getSchedulerMetaInfo(service, callBack);
    }

    @Override
    public void notifyNetworkChange() {
        mAccountHandler.notifyNetworkChange();
    }

    @Override
    public void updateIceProfileConfig() {
        mAccountHandler.updateIceProfileConfig();
    }

    @Override
    public void setIceProfile() {
        mAccountHandler.setIceProfile();
    }

    @Override
    public void setRTN(boolean isRTN) {
        mAccountHandler.setRTN(isRTN);
    }

    @Override
    public void setLanguage(String language) {
        mAccountHandler.setLanguage(language);
    }

    @Override
    public boolean isSupportPersonalVmr() {
        return mAccountHandler.isSupportPersonalVmr();
    }

    @Override
    public void setAppInfo(String appKey, String version) {
        mAccountHandler.setAppInfo(appKey, version);
    }

    @Override
    public void getThirdPartyInfo(String callId, CallBack<ThirdPartyInfo, Integer> callBack) {
        mAccountHandler.getThirdPartyInfo(callId, callBack);
    }

    @Override
    public ThirdPartyInfo getThirdPartyInfo() {
        return mAccountHandler.getThirdPartyInfo();
    }

    @Override
    public void thirdPartyEnterpriseLogin(String accountName, String pwd, int loginType) {
        mAccountHandler.thirdPartyEnterpriseLogin(accountName, pwd, loginType);
    }

    @Override
    public boolean isUnEnableEnterpriseThirdParty() {
        return mAccountHandler.isUnEnableEnterpriseThirdParty();
    }

    @Override
    public boolean isUpgraded() {
        return mAccountHandler.isUpgraded();
    }

    @Override
    public boolean enableMeetingNow() {
        return mAccountHandler.enableMeetingNow();
    }


    @Override
    public int getState() {
        return mAccountHandler.getLoginState();
    }

    /**
     * Not part of IAccountService; writes the login state kept by the handler, which getState and
     * autoLogin read back.
     */
    public void setState(int state) {
        mAccountHandler.setLoginState(state);
    }

    @Override
    public String getToken() {
        return mAccountHandler.getToken();
    }


    @Override
    public UserAccountInfo getUserAccountInfoBySubjectId() {
        return mAccountHandler.getUserAccountInfoBySubjectId();
    }

    @Override
    public int getRole() {
        return mAccountHandler.getRole();
    }

    @Override
    public void clearCurAccountLocalCache() {
        // Call logs are cleared before the session check, so they are removed even when there is
        // no current session.
        ServiceManager.getCallogService().clearCurAccountCalllog();
        // The session is fetched through ServiceManager's account service; without it there is no
        // server or name to clear records by.
        AccountSession session = ServiceManager.getAccountService().getAccountSession();
        if (session == null) {
            YLog.e(TAG, "clearCurAccountLocalCache : accountSession is null! ");
            return;
        }
        // Join-conference records are cleared for this server and account name before the login
        // history entry is removed.
        ServiceManager.getCallService().cleanJoinConferenceRecord(session.getServerAddress(), session.getName(), true);
        // Passes a null callback, so the deletion job finishes without notifying anyone.
        deleteHistoryLoginRecord(session.getName(), null);
    }

    @Override
    public int getSalesPattern() {
        return mAccountHandler.getSalesPattern();
    }

    @Override
    public void getServiceTickets(CallBack<ArrayList<ServiceTicketInfo>, String> callBack) {
        mAccountHandler.getServiceTickets(callBack);
    }

    @Override
    public ArrayList<ServiceTicketInfo> getServiceTickets() {
        return mAccountHandler.getServiceTickets();
    }

    @Override
    public boolean isUsingYmsAccount() {
        // Reports true whatever kind of session is active.
        return true;
    }

    @Override
    public void getFreeConferenceAbility(CallBack<FreeConferenceAbilityInfo, String> callBack) {
        mAccountHandler.getFreeConferenceAbility(callBack);
    }

    @Override
    public FreeConferenceAbilityInfo getFreeConferenceAbility() {
        return mAccountHandler.getFreeConferenceAbility();
    }

    @Override
    public AccountSession getAccountSession() {
        return mAccountHandler.getAccountSession();
    }

    /**
     * Posts one Runnable that visits every registered listener in turn on the main thread and
     * skips null entries. Listeners added or removed after iteration starts are not seen by that
     * pass.
     */
    void postAccountEvent(final Function<IAccountListener> task) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IAccountListener lsnr : mLsnrs) {
                    if (lsnr != null) {
                        task.doSomething(lsnr);
                    }
                }
            }
        });
    }

}

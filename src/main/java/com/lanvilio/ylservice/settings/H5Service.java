/*
 * Builds page URLs (help center, policy, agreement, account, enterprise and profile pages) and an
 * RTN address. getServiceInfoByRegion and getServiceInfoByVersion first refresh fallback base
 * addresses from the login server address and location. They then post a background job that
 * fetches a mobile configuration and an RTN configuration from the login server's /configure
 * endpoint and caches the parsed beans. The region path chooses a service ownership from the
 * logged-in company or from the location, while the version path sends an env flag instead. URL
 * getters read the cache without waiting, fall back to a base address plus a fixed path, and
 * always append a lang parameter.
 */
package com.lanvilio.ylservice.settings;

import android.text.TextUtils;

import com.vc.sdk.AccessAgent;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountCallback;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.model.H5UrlBean;
import com.lanvilio.ylservice.model.RtnBean;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.StringUtils;

public class H5Service implements IH5Service{
    private final static String TAG = "H5Service";

    /**
     * Known login server addresses. initDefaultServer compares the configured login server address
     * with these two to choose between the production and staging base addresses below; any other
     * address leaves the current bases untouched.
     */
    private static final String LOGIN_SERVER = "service.example";
    private static final String PER_LOGIN_SERVER = "staging.example";
    /**
     * Main-server bases serve the account and enterprise pages. They are used only when no H5
     * address override is configured and the fetched configuration has no URL for the page.
     */
    private static final String MAIN_SERVER_ADDRESS_CN = "https://main-cn.example/portal/mobile";
    private static final String MAIN_SERVER_ADDRESS_INTERNATIONAL = "https://main-intl.example/portal/mobile";
    private static final String PRE_MAIN_SERVER_ADDRESS_CN = "https://main-cn.staging.example/portal/mobile";
    private static final String PRE_MAIN_SERVER_ADDRESS_INTERNATIONAL = "https://main-intl.staging.example/portal/mobile";
    /**
     * Help-center bases serve the help, policy and agreement pages, under the same fallback
     * conditions as the main-server bases.
     */
    private static final String HELP_CENTER_SERVER_ADDRESS_CN = "https://help-cn.example";
    private static final String HELP_CENTER_SERVER_ADDRESS_INTERNATIONAL = "https://help-intl.example";
    private static final String PRE_HELP_CENTER_SERVER_ADDRESS_CN = "https://help-cn.staging.example";
    private static final String PRE_HELP_CENTER_SERVER_ADDRESS_INTERNATIONAL = "https://help-intl.staging.example";

    /**
     * Ownership codes sent as the serviceOwnership query parameter. The constructor and the
     * logged-out path only ever choose 1 or 2, while the logged-in path passes the company's value
     * through unchanged.
     */
    public static final int SERVICE_CN = 1; //中国大陆归属地
    public static final int SERVICE_INTERNATIONAL  = 2; //国际归属地
    public static final int SERVICE_BRASIL  = 3; //巴西归属地

    /**
     * Path suffixes appended to a fallback base or to an override address. MAIN_LANGUAGE is
     * different: it starts the query string that getUrlWithInternational adds to every URL.
     */
    private static final String CHANGE_PWD = "/changePwd";
    private static final String MAIN_LANGUAGE = "?lang=";
    private static final String REGISTER = "/register";
    private static final String WECHAT_BINDING = "/register";
    private static final String CREATE_ENTERPRISE = "/upgrade";
    private static final String APPLY_LIST = "/applyList";
    private static final String ENTERPRISE_INVITE = "/invite";
    private static final String FORGET_PWD = "/forget";
    private static final String ENTERPRISE_RESOURCES = "/enterpriseResources";
    private static final String MY_RESOURCES = "/myResources";
    private static final String USER_AGREEMENT = "/help-docs/agreement/1-termsofservice";
    private static final String POLICY = "/help-docs/agreement/2-privacypolicy";
    private static final String EDIT_NAME = "/name";
    private static final String EDIT_GENDER = "/gender";
    private static final String URL_APP_DOWNLOAD = "/download";
    private static final String ACCOUNT_CANCELLATION ="/cancellation";

    /**
     * The fallback bases start as the production mainland pair and change only inside
     * initDefaultServer. When the address or location later stops matching, they keep the last
     * matched pair.
     */
    private String mainServer = MAIN_SERVER_ADDRESS_CN;
    private String helpCenterServer = HELP_CENTER_SERVER_ADDRESS_CN;
    /**
     * Volatile because the background jobs write these fields while getters on other threads read
     * them. mServiceOwnership starts from the location and is replaced only when
     * switchServiceOwnership gets a usable response.
     */
    private volatile int mServiceOwnership;
    /**
     * Last parsed mobile configuration. It stays null until a fetch succeeds and is kept, not
     * cleared, when a later fetch fails.
     */
    private volatile H5UrlBean mH5UrlCache;
    /**
     * Last parsed RTN configuration, read by getRtnGslb; it is likewise kept when a later fetch
     * fails.
     */
    private volatile RtnBean mRtnBeanCache;

    /**
     * Location "international" gives ownership 2. Any other value, including null, gives 1,
     * because equals is called on the literal.
     */
    public H5Service() {
        if ("international".equals(ServiceManager.getSettingsService().getLocation())) { // 国际化
            mServiceOwnership = SERVICE_INTERNATIONAL;
        } else {
            mServiceOwnership = SERVICE_CN;
        }
    }

    /**
     * Refreshes the fallback bases before the fetch, so getters called while the job runs, or
     * after it fails, point at the bases for the current address and location.
     */
    @Override
    public void getServiceInfoByRegion(final CallBack<H5UrlBean, Void> callBack) {
        initDefaultServer();
        getServiceOwnershipByLoginState(callBack);
    }

    /**
     * A logged-in user (account state 2) uses the cached company's ownership; otherwise the
     * location decides. For example, logged out with location "international" calls
     * switchServiceOwnership(2).
     */
    private void getServiceOwnershipByLoginState(final CallBack<H5UrlBean, Void> callBack) {
        // account state 2 means logged in
        boolean isLogined = ServiceManager.getAccountService().getState() == 2;
        YLog.i(TAG, "getServiceOwnershipByLoginState: isLogined=" + isLogined);
        if (isLogined) {
            AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
            if (accountSession != null && accountSession.getCacheComanyInfo() != null) {
                int  loginedServiceOwnership = accountSession.getCacheComanyInfo().getParty().getServiceOwnership();
                YLog.i(TAG, "getServiceOwnershipByLoginState: loginedServiceOwnership=" + loginedServiceOwnership);
                switchServiceOwnership(loginedServiceOwnership, callBack);
            } else if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                YLog.e(TAG, "getServiceOwnershipByLoginState: account session or company info unavailable");
                callBack.onFailure(null);
            }
        } else {
            if ("international".equals(ServiceManager.getSettingsService().getLocation())) { // 国际化
                switchServiceOwnership(SERVICE_INTERNATIONAL, callBack);
            } else {
                switchServiceOwnership(SERVICE_CN, callBack);
            }
        }
    }

    /**
     * Fetches the mobile configuration for the given ownership on a pool job. finish turns a
     * non-null bean into onSuccess and a null into onFailure(null).
     */
    @Override
    public void switchServiceOwnership(int serviceOwnership , CallBack<H5UrlBean, Void> callBack) {
        ThreadPool.post(new Job<H5UrlBean>("switchServiceOwnership") {
            @Override
            public H5UrlBean run() {
                AccountCallback accountCallback = new AccountCallback("switchServiceOwnership");
                String serviceServer = ServiceManager.getSettingsService().getLoginServerAddress();
                // With ownership 2, the URL is the login server address with the prefix added by
                // getUrlWithHttp, followed by /configure?device=mobile&serviceOwnership=2.
                String serviceUrl = StringUtils.getUrlWithHttp(serviceServer) + "/configure?" + "device=mobile" + "&serviceOwnership=" + serviceOwnership;
                YLog.i(TAG, "switchServiceOwnership serviceUrl=" + serviceUrl);
                // Success is read from the AccountCallback right after this returns, so the code
                // relies on getServiceInfo reporting through the inner callback before it returns
                // the string.
                String getH5Url = AccessAgent.getServiceInfo(serviceUrl, accountCallback.getInnerCallBack());
                YLog.i(TAG, "isSuccess=" + accountCallback.isSuccess() + " switchServiceOwnership=" + getH5Url);

                // The RTN fetch runs in the same job whatever the mobile result is. It delays
                // finish, and its outcome never changes what the callback receives.
                getRtnInfo(serviceServer);

                if (accountCallback.isSuccess() && !TextUtils.isEmpty(getH5Url)) {
                    // Ownership is updated only on a usable response, so a failed switch leaves
                    // getServiceOwnership reporting the previous value.
                    mServiceOwnership = serviceOwnership;
                    mH5UrlCache = YSonUtil.convertJson2Model(getH5Url, H5UrlBean.class);
                    return mH5UrlCache;
                } else {
                    YLog.e(TAG, "switchServiceOwnership: getH5Url failed");
                    return null;
                }
            }

            @Override
            public void finish(H5UrlBean h5UrlBean) {
                // A null callback, a missing releasable or a released one drops the result
                // silently; run has already updated the cache fields either way.
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (h5UrlBean != null) {
                        callBack.onSuccess(h5UrlBean);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread and is called only from inside the fetch jobs. On success it
     * caches the RTN bean and, if the settings report the RTN switch as opened, turns RTN on in
     * the account service. On failure nothing changes.
     */
    private void getRtnInfo(String serviceServer) {
        AccountCallback accountCallback = new AccountCallback("getRtnInfo");
        String serviceUrl = StringUtils.getUrlWithHttp(serviceServer) + "/configure?" + "device=rtn";
        YLog.i(TAG, "getRtnInfo serviceUrl=" + serviceUrl);
        String rtnInfoJson = AccessAgent.getServiceInfo(serviceUrl, accountCallback.getInnerCallBack());
        YLog.i(TAG, "getRtnInfo isSuccess=" + accountCallback.isSuccess() + " getRtnInfo=" + rtnInfoJson);

        if (accountCallback.isSuccess() && !TextUtils.isEmpty(rtnInfoJson)) {
            mRtnBeanCache = YSonUtil.convertJson2Model(rtnInfoJson, RtnBean.class);

            if (ServiceManager.getSettingsService().isRTNOpened()) {
                YLog.i(TAG, "Rtn switch is opened by default, so need to setRtnProfile");
                ServiceManager.getAccountService().setRTN(true);
            } else {
                YLog.i(TAG, "Rtn switch is closed");
            }
        }
    }

    /**
     * Picks the production pair for LOGIN_SERVER and the staging pair for PER_LOGIN_SERVER, each
     * chosen by location "international" or "cn". Any other address or location leaves mainServer
     * and helpCenterServer as they were.
     */
    private void initDefaultServer() {
        String loginServerAddress = ServiceManager.getSettingsService().getLoginServerAddress();
        if (LOGIN_SERVER.equals(loginServerAddress)) {
            if ("international".equals(ServiceManager.getSettingsService().getLocation())) { // 国际化
                mainServer = MAIN_SERVER_ADDRESS_INTERNATIONAL;
                helpCenterServer = HELP_CENTER_SERVER_ADDRESS_INTERNATIONAL;
            } else if ("cn".equals(ServiceManager.getSettingsService().getLocation())) { // 中国
                mainServer = MAIN_SERVER_ADDRESS_CN;
                helpCenterServer = HELP_CENTER_SERVER_ADDRESS_CN;
            }
        } else if (PER_LOGIN_SERVER.equals(loginServerAddress)) {
            if ("international".equals(ServiceManager.getSettingsService().getLocation())) { // 国际化
                mainServer = PRE_MAIN_SERVER_ADDRESS_INTERNATIONAL;
                helpCenterServer = PRE_HELP_CENTER_SERVER_ADDRESS_INTERNATIONAL;
            } else if ("cn".equals(ServiceManager.getSettingsService().getLocation())) { // 中国
                mainServer = PRE_MAIN_SERVER_ADDRESS_CN;
                helpCenterServer = PRE_HELP_CENTER_SERVER_ADDRESS_CN;
            }
        }
    }

    @Override
    public void getServiceInfoByVersion(CallBack<H5UrlBean, Void> callBack) {
        initDefaultServer();
        getServiceInfoByEnv(callBack);
    }

    private void getServiceInfoByEnv(final CallBack<H5UrlBean, Void> callBack) {
        ThreadPool.post(new Job<H5UrlBean>("getServiceInfoByEnv") {
            @Override
            public H5UrlBean run() {
                AccountCallback accountCallback = new AccountCallback("getServiceInfoByEnv");
                String serviceServer = ServiceManager.getSettingsService().getLoginServerAddress();

                // env is 1 for location "international" and 0 for anything else, so a location of
                // "cn" and an unset one both send env=0.
                int env = 0;
                if ("international".equals(ServiceManager.getSettingsService().getLocation())) {
                    env = 1;
                }
                String serviceUrl = StringUtils.getUrlWithHttp(serviceServer) + "/configure?" + "device=" + "mobile" + "&env=" + env;
                YLog.i(TAG, "getServiceInfoByEnv serviceUrl=" + serviceUrl);
                String getH5Url = AccessAgent.getServiceInfo(serviceUrl, accountCallback.getInnerCallBack());
                YLog.i(TAG, "isSuccess=" + accountCallback.isSuccess() + " getServiceInfoByEnv=" + getH5Url);

                getRtnInfo(serviceServer);

                // Unlike switchServiceOwnership, this path caches the bean but never changes
                // mServiceOwnership.
                if (accountCallback.isSuccess() && !TextUtils.isEmpty(getH5Url)) {
                    mH5UrlCache = YSonUtil.convertJson2Model(getH5Url, H5UrlBean.class);
                    return mH5UrlCache;
                } else {
                    YLog.e(TAG, "getServiceInfoByEnv: getH5Url failed");
                    return null;
                }
            }

            @Override
            public void finish(H5UrlBean h5UrlBean) {
                if (callBack != null && callBack.getReleasable() != null && !callBack.getReleasable().isRelease()) {
                    if (h5UrlBean != null) {
                        callBack.onSuccess(h5UrlBean);
                    } else {
                        callBack.onFailure(null);
                    }
                }
            }
        });
    }

    @Override
    public int getServiceOwnership() {
        return mServiceOwnership;
    }

    /**
     * Each page getter takes the cached server URL for its page, treating a missing cache or an
     * empty value as absent, and hands it to a builder along with the fallback path. The
     * help-center getter passes an empty path, so its fallback is the bare help-center base plus
     * the lang query.
     */
    @Override
    public String getMobileHelpCenter() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileHelpCenter()) ? mH5UrlCache.getMobileHelpCenter() : null;
        return getHelpCenterServerUrl("", urlCn);
    }

    @Override
    public String getMobilePrivacyPolicy() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobilePrivacyPolicy()) ? mH5UrlCache.getMobilePrivacyPolicy() : null;
        return getHelpCenterServerUrl(POLICY, urlCn);
    }

    @Override
    public String getMobileUserAgreement() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileUserAgreement()) ? mH5UrlCache.getMobileUserAgreement() : null;
        return getHelpCenterServerUrl(USER_AGREEMENT, urlCn);
    }

    @Override
    public String getMobileBindingWechat() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileBindingWechat()) ? mH5UrlCache.getMobileBindingWechat() : null;
        return getMainServerUrl(WECHAT_BINDING, urlCn);
    }

    @Override
    public String getMobileCreateEnterprise() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileCreateEnterprise()) ? mH5UrlCache.getMobileCreateEnterprise() : null;
        return getMainServerUrl(CREATE_ENTERPRISE, urlCn);
    }

    @Override
    public String getMobileEnterpriseadminAudit() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileEnterpriseadminAudit()) ? mH5UrlCache.getMobileEnterpriseadminAudit() : null;
        return getMainServerUrl(APPLY_LIST, urlCn);
    }

    @Override
    public String getMobileEnterpriseInvite() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileEnterpriseInvite()) ? mH5UrlCache.getMobileEnterpriseInvite() : null;
        return getMainServerUrl(ENTERPRISE_INVITE, urlCn);
    }

    @Override
    public String getMobileEnterpriseResources() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileEnterpriseResources()) ? mH5UrlCache.getMobileEnterpriseResources() : null;
        return getMainServerUrl(ENTERPRISE_RESOURCES, urlCn);
    }

    @Override
    public String getMobileForgetPassword() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileForgetPassword()) ? mH5UrlCache.getMobileForgetPassword() : null;
        return getMainServerUrl(FORGET_PWD, urlCn);
    }

    @Override
    public String getMobileMallSoftwareDownload() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileMallSoftwareDownload()) ? mH5UrlCache.getMobileMallSoftwareDownload() : null;
        return getMainServerUrl(URL_APP_DOWNLOAD, urlCn);
    }

    @Override
    public String getMobileModifyPassword() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileModifyPassword()) ? mH5UrlCache.getMobileModifyPassword() : null;
        return getMainServerUrl(CHANGE_PWD, urlCn);
    }

    @Override
    public String getMobileMyResources() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileMyResources()) ? mH5UrlCache.getMobileMyResources() : null;
        return getMainServerUrl(MY_RESOURCES, urlCn);
    }

    @Override
    public String getMobileRegister() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileRegister()) ? mH5UrlCache.getMobileRegister() : null;
        return getMainServerUrl(REGISTER, urlCn);
    }

    @Override
    public String getEditName() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileEditName()) ? mH5UrlCache.getMobileEditName() : null;
        return getMainServerUrl(EDIT_NAME, urlCn);
    }

    @Override
    public String getEditGender() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileEditGender()) ? mH5UrlCache.getMobileEditGender() : null;
        return getMainServerUrl(EDIT_GENDER, urlCn);
    }

    @Override
    public String getAccountCancellation() {
        String urlCn = mH5UrlCache != null && !TextUtils.isEmpty(mH5UrlCache.getMobileAccountCancellation()) ? mH5UrlCache.getMobileAccountCancellation() : null;
        return getMainServerUrl(ACCOUNT_CANCELLATION, urlCn);
    }

    /**
     * Resolution order: a configured H5 address override wins, then the cached URL from the
     * server, then helpCenterServer plus cutUrl. The lang query is appended in all three cases.
     */
    public String getHelpCenterServerUrl(String cutUrl , String urlCn) {
        YLog.i(TAG, "getHelpCenterServerUrl: cutUrl=" + cutUrl + " serverUrl=" + urlCn);
        StringBuilder sb = new StringBuilder();
        String h5ServerAddressConfigWithHttp = ServiceManager.getSettingsService().getH5ServerAddressConfigWithHttp();
        // With an override, cutUrl is appended to it and the server-supplied URL is ignored. For
        // example, getMobilePrivacyPolicy returns the override followed by the policy path and
        // ?lang=.
        if (!TextUtils.isEmpty(h5ServerAddressConfigWithHttp)) {
            sb.append(h5ServerAddressConfigWithHttp).append(cutUrl);
            return getUrlWithInternational(sb);
        }
        // A server-supplied URL is used whole, and cutUrl is dropped.
        if (!TextUtils.isEmpty(urlCn)) {
            sb.append(urlCn);
        } else {
            sb.append(helpCenterServer).append(cutUrl);
        }
        return getUrlWithInternational(sb);
    }

    /**
     * Same order as getHelpCenterServerUrl, but falling back to mainServer. For example,
     * getMobileModifyPassword with no override and no cached value yields mainServer +
     * /changePwd?lang= followed by the device language.
     */
    public String getMainServerUrl(String cutUrl , String urlCn) {
        YLog.i(TAG, "getMainServerUrl: cutUrl=" + cutUrl + " serverUrl=" + urlCn);
        StringBuilder sb = new StringBuilder();
        String h5ServerAddressConfigWithHttp = ServiceManager.getSettingsService().getH5ServerAddressConfigWithHttp();
        if (!TextUtils.isEmpty(h5ServerAddressConfigWithHttp)) {
            sb.append(h5ServerAddressConfigWithHttp).append(cutUrl);
            return getUrlWithInternational(sb);
        }
        if (!TextUtils.isEmpty(urlCn)) {
            sb.append(urlCn);
        } else {
            sb.append(mainServer).append(cutUrl);
        }
        return getUrlWithInternational(sb);
    }

    /**
     * Writes into the caller's builder and returns its full contents as the URL.
     */
    public String getUrlWithInternational(StringBuilder sb) {
        // appends the device language as the lang query parameter
        sb.append(MAIN_LANGUAGE).append(DeviceUtils.getLanguage());
        return sb.toString();
    }

    @Override
    public String getRtnGslb() {
        // Returns the cached gslb value, or an empty string when no RTN configuration has been
        // fetched or its value is empty, so callers never receive null.
        if(mRtnBeanCache != null && !TextUtils.isEmpty(mRtnBeanCache.getRtngslb())) {
            return mRtnBeanCache.getRtngslb();
        }

        return "";
    }
}

/*
 * Holds one account's login state as a mutable bean: SIP name, password and server and proxy
 * endpoints, the Ytms server and selected company, the SMS-login credentials, and the login-type
 * constants. It makes no network calls; callers fill it through setters after each login step and
 * read it back later. Most String getters turn a null field into "", so callers can use the result
 * without a null check. The derived getters read through the cached company LoginUserInfo and
 * return 0 or "" when none is cached, and getCompanyId is computed from the Ytms domain.
 */
package com.lanvilio.ylservice.account;

import android.text.TextUtils;

import com.vc.sdk.EnterpriseConferenceConfig;
import com.vc.sdk.LoginUserInfo;
import com.vc.sdk.LoginUserInfos;
import com.vc.sdk.ThirdPartyInfo;

public class AccountSession {
    /**
     * Account kinds. No field of this class stores them, so they are shared constants for callers.
     */
    public static final int ENTERPRISE_USER = 0;//企业用户
    public static final int PERSONAL_USER = 1;//个人用户

    /**
     * Values meant for loginType through setLoginType. The setter accepts any int and does not
     * check that it is one of these.
     */
    public static final int TYPE_PWD_LOGIN = 0;//账号登录方式：密码
    public static final int TYPE_SMS_LOGIN = 1;//账号登录方式：短信
    public static final int TYPE_WECHAT_LOGIN = 2;//账号登录方式：微信
    public static final int TYPE_EMAIL_LOGIN = 3;//账号登录方式：邮箱
    public static final int TYPE_SMS_LOGIN_TOKEN = 4;//账号登录方式：短信token
    public static final int TYPE_ENTERPRISE_LOGIN = 5;//账号登录方式：第三方企业密码


    /***账号登录通用参数*****************/
    private String mPassword = "";  // ytms server/ vc server password
    private String mName = ""; //sip name
    private String mDisplayName = ""; // sip userName
    private String mServerAddress = ""; //vc server address
    private int mServerPort; // vc server port
    private String mProxyAddress = ""; //vc proxy address
    private int mProxyPort;
    private byte mIsA1Hash; // is char* password is also a sip a1hash

    /***ymsServer参数*****************/
    private boolean mIsYms; // yms or not
    private boolean mYtmsRememberEnterprise;
    private String mYtmsEnterpriseId;
    private String mYtmsName = ""; // ytms server userName
    private String mYtmsServerAddress = ""; // ytms vc server address
    private String mYtmsProxyAddress = "";
    private String mYtmsDomain = ""; // ytms domain
    private String mYtmsUid = "";
    private LoginUserInfos mCacheYtmsUserList;// ytms user list for select
    private LoginUserInfo mCacheComanyInfo; // ytms selected company for set the user session

    private String mSubjectId;

    private String mClientId;

    /***ymsServer参数，短信登录保存*****************/
    private String algorithm;//离线登录算法
    private String accountInfoCredential;//离线登录密码
    private String credential;//在线密码

    /**
     * Like algorithm and the two credential fields above, this is only stored and returned here.
     * Nothing in this class reads it.
     */
    private boolean isVerifySms;
    private int subType;
    private int loginType;//账号登录方式
    private ThirdPartyInfo mThirdPartyInfo;
    private EnterpriseConferenceConfig mEnterpriseConfig;


    /**
     * Fields with an initializer start as "". mYtmsEnterpriseId, mSubjectId, mClientId, algorithm,
     * both credential fields and every object reference start as null, and the ints and booleans
     * start as 0 and false.
     */
    public AccountSession() {

    }

    /**
     * Returns the field as is, so the result is null until setAlgorithm is called. The same holds
     * for getAccountInfoCredential and getCredential.
     */
    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAccountInfoCredential() {
        return accountInfoCredential;
    }

    public void setAccountInfoCredential(String accountInfoCredential) {
        this.accountInfoCredential = accountInfoCredential;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public boolean isVerifySms() {
        return isVerifySms;
    }

    public void setVerifySms(boolean verifySms) {
        isVerifySms = verifySms;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null password comes back as "". An
     * empty password is returned unchanged.
     */
    public String getPassword() {
        if (TextUtils.isEmpty(mPassword)) {
            return "";
        }
        return mPassword;
    }

    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    /**
     * The setter accepts null, and the getter maps it to "". The same null guard repeats in the
     * other String getters up to getClientId, except getYtmsEnterpriseId.
     */
    public String getName() {
        if (mName == null) {
            return "";
        }
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getDisplayName() {
        if (mDisplayName == null) {
            return "";
        }
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String getServerAddress() {
        if (mServerAddress == null) {
            return "";
        }
        return mServerAddress;
    }

    public void setServerAddress(String mServerAddress) {
        this.mServerAddress = mServerAddress;
    }

    public int getServerPort() {
        return mServerPort;
    }

    public void setServerPort(int mServerPort) {
        this.mServerPort = mServerPort;
    }


    public String getProxyAddress() {
        if (mProxyAddress == null) {
            return "";
        }
        return mProxyAddress;
    }

    public void setProxyAddress(String mProxyAddress) {
        this.mProxyAddress = mProxyAddress;
    }

    public int getProxyPort() {
        return mProxyPort;
    }

    public void setProxyPort(int mProxyPort) {
        this.mProxyPort = mProxyPort;
    }

    public byte getIsA1Hash() {
        return mIsA1Hash;
    }

    public void setIsA1Hash(byte mIsA1Hash) {
        this.mIsA1Hash = mIsA1Hash;
    }

    public boolean isYms() {
        return mIsYms;
    }

    public void setYms(boolean mIsYms) {
        this.mIsYms = mIsYms;
    }

    public LoginUserInfos getYtmsUserList() {
        return mCacheYtmsUserList;
    }

    public void setYtmsUserList(LoginUserInfos mCacheYtmsUserList) {
        this.mCacheYtmsUserList = mCacheYtmsUserList;
    }

    public String getYtmsName() {
        if (mYtmsName == null) {
            return "";
        }
        return mYtmsName;
    }

    public void setYtmsName(String mYtmsName) {
        this.mYtmsName = mYtmsName;
    }

    public String getYtmsServerAddress() {
        if (mYtmsServerAddress == null) {
            return "";
        }
        return mYtmsServerAddress;
    }

    public void setYtmsServerAddress(String mYtmsServerAddress) {
        this.mYtmsServerAddress = mYtmsServerAddress;
    }

    public String getYtmsProxyAddress() {
        if (mYtmsProxyAddress == null) {
            return "";
        }
        return mYtmsProxyAddress;
    }

    public void setYtmsProxyAddress(String mYtmsProxyAddress) {
        this.mYtmsProxyAddress = mYtmsProxyAddress;
    }

    public String getSubjectId() {
        if (mSubjectId == null) {
            return "";
        }
        return mSubjectId;
    }

    public void setSubjectId(String mSubjectId) {
        this.mSubjectId = mSubjectId;
    }

    public String getYtmsUid() {
        if (mYtmsUid == null) {
            return "";
        }
        return mYtmsUid;
    }

    public void setYtmsUid(String mYtmsUid) {
        this.mYtmsUid = mYtmsUid;
    }

    public String getYtmsDomain() {
        if (mYtmsDomain == null) {
            return "";
        }
        return mYtmsDomain;
    }

    public void setYtmsDomain(String mYtmsDomain) {
        this.mYtmsDomain = mYtmsDomain;
    }

    /**
     * Unlike its neighbours, this getter has no null guard and the field has no initializer, so it
     * returns null until setYtmsEnterpriseId is called.
     */
    public String getYtmsEnterpriseId() {
        return mYtmsEnterpriseId;
    }

    public void setYtmsEnterpriseId(String mYtmsEnterpriseId) {
        this.mYtmsEnterpriseId = mYtmsEnterpriseId;
    }

    public boolean isYtmsRememberEnterprise() {
        return mYtmsRememberEnterprise;
    }

    public void setYtmsRememberEnterprise(boolean mYtmsRememberEnterprise) {
        this.mYtmsRememberEnterprise = mYtmsRememberEnterprise;
    }

    public LoginUserInfo getCacheComanyInfo() {
        return mCacheComanyInfo;
    }

    public void setCacheComanyInfo(LoginUserInfo mCacheComanyInfo) {
        this.mCacheComanyInfo = mCacheComanyInfo;
    }

    /**
     * Returns the text before the first dot of the domain. For example, "abc.example.com" splits
     * on the escaped dot into ["abc", "example", "com"] and gives "abc". A domain with no dot is
     * returned whole. A null or empty domain becomes "" through getYtmsDomain, and "".split gives
     * [""], so the result is "". A domain of only dots splits into an empty array, which takes the
     * final return "".
     */
    public String getCompanyId() {
        String[] domainSplit = getYtmsDomain().split("\\.");
        if(domainSplit != null && domainSplit.length > 0){
            return domainSplit[0];
        }
        return "";
    }

    public String getClientId() {
        if (mClientId == null) {
            return "";
        }
        return mClientId;
    }

    public void setClientId(String mClientId) {
        this.mClientId = mClientId;
    }

    /**
     * Reads the subject of the cached company. It returns 0 when no company has been cached
     * through setCacheComanyInfo.
     */
    public int getSubjectSubType() {
        if (getCacheComanyInfo() != null) {
            return getCacheComanyInfo().getSubject().getSubType();
        }
        return 0;
    }

    public int getPartySalesPattern() {
        if (getCacheComanyInfo() != null) {
            return getCacheComanyInfo().getParty().getSalesPattern();
        }
        return 0;
    }

    /**
     * Reads the field directly rather than calling getCacheComanyInfo, which gives the same value.
     * It returns "" when no company is cached.
     */
    public String getAccountUid() {
        if (mCacheComanyInfo != null) {
            return mCacheComanyInfo.getAccount().getUid();
        }
        return "";
    }

    public ThirdPartyInfo getThirdPartyInfo() {
        return mThirdPartyInfo;
    }

    public void setThirdPartyInfo(ThirdPartyInfo thirdPartyInfo) {
        mThirdPartyInfo = thirdPartyInfo;
    }

    public EnterpriseConferenceConfig getEnterpriseConfig() {
        return mEnterpriseConfig;
    }

    public void setEnterpriseConfig(EnterpriseConferenceConfig enterpriseConfig) {
        mEnterpriseConfig = enterpriseConfig;
    }

    /**
     * Prints every field by its raw value. Fields the getters would map to "" show here as "null".
     */
    @Override
    public String toString() {
        return "AccountSession{" +
                "mPassword='" + mPassword + '\'' +
                ", mName='" + mName + '\'' +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mServerAddress='" + mServerAddress + '\'' +
                ", mServerPort=" + mServerPort +
                ", mProxyAddress='" + mProxyAddress + '\'' +
                ", mProxyPort=" + mProxyPort +
                ", mIsA1Hash=" + mIsA1Hash +
                ", mIsYms=" + mIsYms +
                ", mYtmsRememberEnterprise=" + mYtmsRememberEnterprise +
                ", mYtmsEnterpriseId='" + mYtmsEnterpriseId + '\'' +
                ", mYtmsName='" + mYtmsName + '\'' +
                ", mYtmsServerAddress='" + mYtmsServerAddress + '\'' +
                ", mYtmsProxyAddress='" + mYtmsProxyAddress + '\'' +
                ", mYtmsDomain='" + mYtmsDomain + '\'' +
                ", mYtmsUid='" + mYtmsUid + '\'' +
                ", mCacheYtmsUserList=" + mCacheYtmsUserList +
                ", mCacheComanyInfo=" + mCacheComanyInfo +
                ", mSubjectId='" + mSubjectId + '\'' +
                ", mClientId='" + mClientId + '\'' +
                ", algorithm='" + algorithm + '\'' +
                ", accountInfoCredential='" + accountInfoCredential + '\'' +
                ", credential='" + credential + '\'' +
                ", isVerifySms=" + isVerifySms +
                ", subType=" + subType +
                ", loginType=" + loginType +
                ", mThirdPartyInfo=" + mThirdPartyInfo +
                ", mEnterpriseConfig=" + mEnterpriseConfig +
                '}';
    }
}

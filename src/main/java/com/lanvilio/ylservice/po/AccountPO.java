/*
 * Holds one account record: name and password, server and proxy addresses and ports, an extension,
 * a group of ytms fields, algorithm and credential strings, an SMS-verification flag and several
 * info strings, each behind a plain getter and setter with no validation or derived values. The
 * class extends DBFlow's BaseModel. Fields createTime, type, serverPort and proxyPort are
 * primitives exposed through boxed getters, and each has both a boxed and a primitive setter;
 * every other field has one getter and one setter.
 */
package com.lanvilio.ylservice.po;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

public class AccountPO extends BaseModel {
    /**
     * Nothing in this class creates the UUID, so it stays null until setId is called.
     */
    private UUID id;

    private String name;

    private String password;

    /**
     * A primitive long, so a record whose time was never set holds 0 rather than null.
     */
    private long createTime;

    private int type;

    private String serverAddress;

    private int serverPort;

    private String proxyAddress;

    private int proxyPort;

    private String extension;

    private String ytmsAccount;

    private String ytmsServerAddress;

    private String ytmsProxyAddress;

    private String ytmsUid;

    private String ytmsDomain;

    private boolean ytmsRememberEnterprise;

    private String ytmsEnterpriseId;

    private String algorithm;

    private String accountInfoCredential;

    private String credential;

    /**
     * The field keeps the is prefix, while its accessors are isVerifySms and setVerifySms.
     */
    private boolean isVerifySms;

    private int subType;

    private String subjectId;

    private String clientId;

    private int loginType;

    /**
     * This string, thirdPartyInfo and enterpriseConfig are held as opaque text; no accessor here
     * parses or checks them.
     */
    private String cacheCompanyInfo;

    private String thirdPartyInfo;

    private String enterpriseConfig;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset time reads as 0.
     */
    public Long getCreateTime() {
        return createTime;
    }

    /**
     * The argument is unboxed on assignment, so null throws NullPointerException; a plain long
     * argument picks the overload below, and both store the same value.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Never null since it boxes the int field; an unset type reads as 0.
     */
    public Integer getType() {
        return type;
    }

    /**
     * A null argument throws NullPointerException when unboxed; an int argument resolves to
     * setType(int) below instead.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * Same boxing as getType: never null, 0 when unset.
     */
    public Integer getServerPort() {
        return serverPort;
    }

    /**
     * Like setType(Integer), null fails on unboxing; an int argument resolves to the next
     * overload.
     */
    public void setServerPort(Integer serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public Integer getProxyPort() {
        return proxyPort;
    }

    /**
     * Same rules as setServerPort(Integer): null throws, and an int argument selects the primitive
     * overload.
     */
    public void setProxyPort(Integer proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getYtmsAccount() {
        return ytmsAccount;
    }

    public void setYtmsAccount(String ytmsAccount) {
        this.ytmsAccount = ytmsAccount;
    }

    public String getYtmsServerAddress() {
        return ytmsServerAddress;
    }

    public void setYtmsServerAddress(String ytmsServerAddress) {
        this.ytmsServerAddress = ytmsServerAddress;
    }

    public String getYtmsProxyAddress() {
        return ytmsProxyAddress;
    }

    public void setYtmsProxyAddress(String ytmsProxyAddress) {
        this.ytmsProxyAddress = ytmsProxyAddress;
    }

    public String getYtmsUid() {
        return ytmsUid;
    }

    public void setYtmsUid(String ytmsUid) {
        this.ytmsUid = ytmsUid;
    }

    public String getYtmsDomain() {
        return ytmsDomain;
    }

    public void setYtmsDomain(String ytmsDomain) {
        this.ytmsDomain = ytmsDomain;
    }

    public boolean isYtmsRememberEnterprise() {
        return ytmsRememberEnterprise;
    }

    public void setYtmsRememberEnterprise(boolean ytmsRememberEnterprise) {
        this.ytmsRememberEnterprise = ytmsRememberEnterprise;
    }

    public String getYtmsEnterpriseId() {
        return ytmsEnterpriseId;
    }

    public void setYtmsEnterpriseId(String ytmsEnterpriseId) {
        this.ytmsEnterpriseId = ytmsEnterpriseId;
    }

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

    /**
     * The parameter name differs from the field isVerifySms, so the assignment needs no this
     * prefix.
     */
    public void setVerifySms(boolean verifySms) {
        isVerifySms = verifySms;
    }

    /**
     * Unlike type and the ports, subType and loginType use the primitive int in both getter and
     * setter.
     */
    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getCacheCompanyInfo() {
        return cacheCompanyInfo;
    }

    public void setCacheCompanyInfo(String cacheCompanyInfo) {
        this.cacheCompanyInfo = cacheCompanyInfo;
    }

    public String getThirdPartyInfo() {
        return thirdPartyInfo;
    }

    public void setThirdPartyInfo(String thirdPartyInfo) {
        this.thirdPartyInfo = thirdPartyInfo;
    }

    public String getEnterpriseConfig() {
        return enterpriseConfig;
    }

    public void setEnterpriseConfig(String enterpriseConfig) {
        this.enterpriseConfig = enterpriseConfig;
    }
}

/*
 * Carries a fixed set of string values under hyphenated keys, each field mapped by Gson's
 * @SerializedName so that a JSON object with those keys can be read straight into it. Once Gson
 * fills it, callers read each value through its getter, and every field except rtngslb also has a
 * setter. JSON keys missing from the input leave the matching field null, and keys not listed here
 * are ignored. Implementing Serializable lets the whole object be passed on by Java serialization.
 */
package com.lanvilio.ylservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class H5UrlBean implements Serializable {


    @SerializedName("mobile-binding-wechat")
    private String mobileBindingWechat;
    @SerializedName("mobile-create-enterprise")
    private String mobileCreateEnterprise;
    /**
     * The field name spells Enterpriseadmin with a lower-case a, and its getter and setter keep
     * that spelling, so callers must use it as written.
     */
    @SerializedName("mobile-enterprise-admin-audit")
    private String mobileEnterpriseadminAudit;
    @SerializedName("mobile-enterprise-invite")
    private String mobileEnterpriseInvite;
    @SerializedName("mobile-enterprise-resources")
    private String mobileEnterpriseResources;
    @SerializedName("mobile-forget-password")
    private String mobileForgetPassword;
    @SerializedName("mobile-help-center")
    private String mobileHelpCenter;
    @SerializedName("mobile-mall-software-download")
    private String mobileMallSoftwareDownload;
    @SerializedName("mobile-modify-password")
    private String mobileModifyPassword;
    @SerializedName("mobile-my-resources")
    private String mobileMyResources;
    @SerializedName("mobile-privacy-policy")
    private String mobilePrivacyPolicy;
    @SerializedName("mobile-register")
    private String mobileRegister;
    @SerializedName("mobile-user-agreement")
    private String mobileUserAgreement;
    /**
     * The field drops the hyphen of "rtn-gslb" and is all lower case, so its getter is getRtngslb.
     */
    @SerializedName("rtn-gslb")
    private String rtngslb;
    /**
     * The keys read change-user-name and change-user-gender, while the fields and accessors use
     * EditName and EditGender, so search by the key when tracing where JSON data lands.
     */
    @SerializedName("mobile-change-user-name")
    private String mobileEditName;
    @SerializedName("mobile-change-user-gender")
    private String mobileEditGender;
    @SerializedName("mobile-account-cancellation")
    private String mobileAccountCancellation;

    /**
     * Each getter returns its field as stored, null if the JSON lacked the key, and none of them
     * checks or rewrites the value.
     */
    public String getMobileBindingWechat() {
        return mobileBindingWechat;
    }

    /**
     * The parameter name differs from the field, but the value is stored in mobileBindingWechat,
     * the field bound to "mobile-binding-wechat".
     */
    public void setMobileBindingWechat(String mobileBindingWXAccount) {
        this.mobileBindingWechat = mobileBindingWXAccount;
    }

    public String getMobileCreateEnterprise() {
        return mobileCreateEnterprise;
    }

    public void setMobileCreateEnterprise(String mobileCreateEnterprise) {
        this.mobileCreateEnterprise = mobileCreateEnterprise;
    }

    public String getMobileEnterpriseadminAudit() {
        return mobileEnterpriseadminAudit;
    }

    public void setMobileEnterpriseadminAudit(String mobileEnterpriseadminAudit) {
        this.mobileEnterpriseadminAudit = mobileEnterpriseadminAudit;
    }

    public String getMobileEnterpriseInvite() {
        return mobileEnterpriseInvite;
    }

    public void setMobileEnterpriseInvite(String mobileEnterpriseInvite) {
        this.mobileEnterpriseInvite = mobileEnterpriseInvite;
    }

    public String getMobileEnterpriseResources() {
        return mobileEnterpriseResources;
    }

    public void setMobileEnterpriseResources(String mobileEnterpriseResources) {
        this.mobileEnterpriseResources = mobileEnterpriseResources;
    }

    public String getMobileForgetPassword() {
        return mobileForgetPassword;
    }

    public void setMobileForgetPassword(String mobileForgetPassword) {
        this.mobileForgetPassword = mobileForgetPassword;
    }

    public String getMobileHelpCenter() {
        return mobileHelpCenter;
    }

    public void setMobileHelpCenter(String mobileHelpCenter) {
        this.mobileHelpCenter = mobileHelpCenter;
    }

    public String getMobileMallSoftwareDownload() {
        return mobileMallSoftwareDownload;
    }

    public void setMobileMallSoftwareDownload(String mobileMallSoftwareDownload) {
        this.mobileMallSoftwareDownload = mobileMallSoftwareDownload;
    }

    public String getMobileModifyPassword() {
        return mobileModifyPassword;
    }

    public void setMobileModifyPassword(String mobileModifyPassword) {
        this.mobileModifyPassword = mobileModifyPassword;
    }

    public String getMobileMyResources() {
        return mobileMyResources;
    }

    public void setMobileMyResources(String mobileMyResources) {
        this.mobileMyResources = mobileMyResources;
    }

    public String getMobilePrivacyPolicy() {
        return mobilePrivacyPolicy;
    }

    public void setMobilePrivacyPolicy(String mobilePrivacyPolicy) {
        this.mobilePrivacyPolicy = mobilePrivacyPolicy;
    }

    public String getMobileRegister() {
        return mobileRegister;
    }

    public void setMobileRegister(String mobileRegister) {
        this.mobileRegister = mobileRegister;
    }

    public String getMobileUserAgreement() {
        return mobileUserAgreement;
    }

    public void setMobileUserAgreement(String mobileUserAgreement) {
        this.mobileUserAgreement = mobileUserAgreement;
    }

    public String getMobileEditName() {
        return mobileEditName;
    }

    public void setMobileEditName(String mobileEditName) {
        this.mobileEditName = mobileEditName;
    }

    public String getMobileEditGender() {
        return mobileEditGender;
    }

    public void setMobileEditGender(String mobileEditGender) {
        this.mobileEditGender = mobileEditGender;
    }

    public String getMobileAccountCancellation() {
        return mobileAccountCancellation;
    }

    public void setMobileAccountCancellation(String mobileAccountCancellation) {
        this.mobileAccountCancellation = mobileAccountCancellation;
    }
    /**
     * This is read-only access: with no setter in this class, the value comes from deserialization
     * or stays null.
     */
    public String getRtngslb() {
        return rtngslb;
    }
}

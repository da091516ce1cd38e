package com.vc.sdk;

import java.util.ArrayList;

/**
 * Answer to a WeChat authorization: the WeChat user when no cloud account is bound, else the
 * company accounts and the credential to log in with.
 */
public final class WechatAuthCallbackInfo {
    final WechatUserInfo wechatInfo;

    final ArrayList<LoginUserInfo> accountInfos;

    final AuthInfo authInfo;

    public WechatAuthCallbackInfo(
            WechatUserInfo wechatInfo,
            ArrayList<LoginUserInfo> accountInfos,
            AuthInfo authInfo) {
        this.wechatInfo = wechatInfo;
        this.accountInfos = accountInfos;
        this.authInfo = authInfo;
    }

    public WechatUserInfo getWechatInfo() {
        return wechatInfo;
    }

    public ArrayList<LoginUserInfo> getAccountInfos() {
        return accountInfos;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    @Override
    public String toString() {
        return "WechatAuthCallbackInfo{" +
                "wechatInfo=" + wechatInfo +
                ",accountInfos=" + accountInfos +
                ",authInfo=" + authInfo +
                "}";
    }
}

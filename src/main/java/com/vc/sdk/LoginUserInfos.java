package com.vc.sdk;

import java.util.ArrayList;

/**
 * Result of a login: the company accounts to choose from, the credential to log in again with, and
 * whether the account was upgraded.
 */
public final class LoginUserInfos {
    final ArrayList<LoginUserInfo> accountInfos;

    final AuthInfo authInfo;

    final boolean upgraded;

    public LoginUserInfos(
            ArrayList<LoginUserInfo> accountInfos,
            AuthInfo authInfo,
            boolean upgraded) {
        this.accountInfos = accountInfos;
        this.authInfo = authInfo;
        this.upgraded = upgraded;
    }

    public ArrayList<LoginUserInfo> getAccountInfos() {
        return accountInfos;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public boolean getUpgraded() {
        return upgraded;
    }

    @Override
    public String toString() {
        return "LoginUserInfos{" +
                "accountInfos=" + accountInfos +
                ",authInfo=" + authInfo +
                ",upgraded=" + upgraded +
                "}";
    }
}

/*
 * Account service contract: add or remove listeners, log in with a LoginParam, log out, and read
 * account info and state.
 */
package com.lanvilio.sdk.base.account;

public interface IAccountManager {
    void addAccountCallBack(AccountCallBack callBack);

    void removeAccountCallBack(AccountCallBack callBack);

    /**
     * 执行登录
     *
     * @param param LoginParam
     * @return 执行结果
     */
    int logIn(LoginParam param);

    void logOut();

    AccountInfo getAccountInfo();

    AccountState getAccountState();
}

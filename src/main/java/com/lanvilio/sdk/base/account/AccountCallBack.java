/*
 * Listener for login results, going offline and changes to own info.
 */
package com.lanvilio.sdk.base.account;

public interface AccountCallBack {
    void onLoginSuccess();
    void onLoginFailed(int error);
    void onOffline();
    void onMyInfoChange();
}

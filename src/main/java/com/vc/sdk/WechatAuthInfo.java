/*
 * Immutable value holding an authorization code, its state string and the name of the asking app,
 * all set once in the constructor. The getters return them unchanged, and toString prints all
 * three as name=value pairs in field order.
 */
package com.vc.sdk;

/**
 * WeChat authorization code and state, and the name of the app asking.
 */
public final class WechatAuthInfo {
    final String code;

    final String state;

    final String appName;

    public WechatAuthInfo(
            String code,
            String state,
            String appName) {
        this.code = code;
        this.state = state;
        this.appName = appName;
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return "WechatAuthInfo{" +
                "code=" + code +
                ",state=" + state +
                ",appName=" + appName +
                "}";
    }
}

/*
 * Immutable cloud connection parameters, namely gateway server, account name and password, stored
 * as given and read through getters.
 */
package com.vc.sdk;

/** 云端参数 */
public final class RtnProfile {
    /** 网关服务器 */
    final String strServer;

    /** 账号名称 */
    final String strUserName;

    /** 账号密码 */
    final String strPassword;

    /**
     * All three parameters are Strings, so call sites must keep the order server, user name,
     * password; a swap compiles silently.
     */
    public RtnProfile(
            String strServer,
            String strUserName,
            String strPassword) {
        this.strServer = strServer;
        this.strUserName = strUserName;
        this.strPassword = strPassword;
    }

    public String getStrServer() {
        return strServer;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public String getStrPassword() {
        return strPassword;
    }

    @Override
    public String toString() {
        return "RtnProfile{" +
                "strServer=" + strServer +
                ",strUserName=" + strUserName +
                ",strPassword=" + strPassword +
                "}";
    }

}

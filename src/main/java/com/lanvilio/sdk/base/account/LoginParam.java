/*
 * Login input: server, account and password, with cloud password as the default type.
 */
package com.lanvilio.sdk.base.account;

public class LoginParam {
    //登录类型
    public AuthType authType = AuthType.AUTH_TYPE_CLOUD_PASSWORD;
    //服务器地址
    public String server;
    //登录账号
    public String account;
    //登录密码
    public String password;
}

/*
 * Login types; cloud password is the only one and LoginParam's default.
 */
package com.lanvilio.sdk.base.account;

//登录类型
public enum AuthType {
    AUTH_TYPE_CLOUD_PASSWORD // 本地密码登录（主机码，密码登录）
}

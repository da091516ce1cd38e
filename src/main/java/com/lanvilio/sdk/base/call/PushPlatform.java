/*
 * Push services that a token can be bound to or unbound from.
 */
package com.lanvilio.sdk.base.call;

public enum PushPlatform {
    XiaoMi, // 小米
    HuaWei;
}

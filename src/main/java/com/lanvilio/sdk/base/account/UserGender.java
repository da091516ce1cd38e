package com.lanvilio.sdk.base.account;

//性别
public enum UserGender {
    USERGENDER_INVALID,//非法
    MAN,        //男性
    WOMAN,      //女性
    SECRET          //未知
}

package com.lanvilio.sdk.base.call;

/**
 * Fields are package-private, so only this package can set them. makeCall takes MakeCallParam.
 */
public class JoinConferenceParam {
    //会议号
    String number;
    //视频会议服务器地址
    String server;
    //视频会议密码
    String password;
    //是否开启视频
    boolean enableVideo;
}

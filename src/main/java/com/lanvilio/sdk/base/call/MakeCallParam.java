package com.lanvilio.sdk.base.call;

/**
 * Input for makeCall. The sample fills it with a room number, server URL and room password.
 */
public class MakeCallParam {
    //号码 UC/SIP等
    public String number;
    //视频会议服务器地址 SIP等
    public String server;
    //服务器或会议密码
    public String password;
    //是否开启视频
    public boolean enableVideo;
}

/*
 * Integer reason codes handed to hangup, as BusyMsgDispatch does with REASON_REFUSEBYUSER.
 * REASON_UNKNOW (-1) is the one value outside the 405xxx range that the other codes share.
 */
package com.lanvilio.ylservice.call;

public class CallConstance {
    public static final int REASON_UNKNOW = -1;

    /*call reason **/
    /**
     * 被叫挂断 或 主叫在振铃期间，被叫点击拒绝
     **/
    public static final int REASON_REFUSEBYUSER = 405001;
    public static final int REASON_REFUSEBYCAPABILITY = 405002;

    /**
     * 主叫挂断动作
     **/
    public static final int REASON_CANCELBYUSER = 405021;
    /**
     * Values inside a named group are consecutive, for example 405021, 405022 and 405023 for the
     * three REASON_CANCEL codes.
     */
    public static final int REASON_CANCELBYTIMEOUT = 405022;
    public static final int REASON_CANCELBYACCOUNTOFFLINE = 405023;

    /**
     * 通话结束
     **/
    public static final int REASON_HANGUPBYUSER = 405101;
    public static final int REASON_HANGUPBYACCOUNTOFFLINE = 405102;
    public static final int REASON_HANGUPBYICERESTARTFAILED = 405103;
    public static final int REASON_HANGUPBYMEDIABROKEN = 405104;
    public static final int REASON_HANGUPBYREFERDONE = 405105;
    public static final int REASON_HANGUPBYREPLACEDONE = 405106;
    public static final int REASON_HANGUPBYREFERTOMEETING = 405107;
}

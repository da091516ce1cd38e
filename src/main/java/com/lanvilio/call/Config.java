/*
 * Holds static call-module settings: a touch-debug switch, delay and animation duration values,
 * and two mutable mode flags.
 */
package com.lanvilio.call;

public class Config {
    /**
     * 是否开启触摸事件调试
     */
    public static final boolean DEBUG_TOUCH_FLOW = true;

    /**
     * 音量调节浮层消失时间
     */
    public static final long VOLUMN_WINDOW_DISMISS_DELAY = 700;

    /**
     * 动画时间
     */
    public static final long ANIM_DURATION = 200;

    public static boolean TestMode = false;

    public static boolean isTv = false;
}

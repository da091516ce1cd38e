package com.lanvilio.push;

/**
 * The push services a token or a message can come from.
 */
public interface OnPushReceiverListener {
    enum SERVICE {
        XiaoMi,
        HuaWei
    }
}

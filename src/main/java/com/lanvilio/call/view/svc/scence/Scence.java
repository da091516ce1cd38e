package com.lanvilio.call.view.svc.scence;

/**
 * Scenes a scene manager can be switched to through updateScence.
 */
public enum Scence {
    // 自由
    FREE,
    //讲台
    EXCLUSIVE,
    //画廊
    EQUAL,
    //演示
    PRESENTATION;
}

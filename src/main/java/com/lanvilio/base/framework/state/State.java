package com.lanvilio.base.framework.state;

/**
 * <p>
 * 状态机状态抽象接口
 */
public interface State {

    void enter(); // 进入此状态

    void exit(); // 退出此状态

    /**
     * resume and pause follow the owning fragment's onResume and onPause.
     */
    void resume(); // 恢复此状态

    void pause(); // 暂停此状态

}

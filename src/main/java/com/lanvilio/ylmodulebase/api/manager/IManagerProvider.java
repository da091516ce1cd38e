package com.lanvilio.ylmodulebase.api.manager;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 业务接口管理类需要继承的接口
 */
public interface IManagerProvider extends IProvider {
    /**
     * 初始化，不能阻塞
     */
    int initialize(Object... params);

    /**
     * 反初始化，不能阻塞
     */
    void unInitialize(Object... params);


    /**
     * 是否初始化成功
     *
     * @return 是否初始化成功
     */
    boolean isInitialized();
}

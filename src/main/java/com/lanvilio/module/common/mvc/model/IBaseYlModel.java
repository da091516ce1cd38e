/*
 * Model contract: receive the view-destroyed flag and run work off the calling thread.
 */
package com.lanvilio.module.common.mvc.model;

public interface IBaseYlModel extends IYlModel {

    void notifyDestroy(boolean isViewDestroy);

    /**
     * 执行后台线程
     * @param runnable
     */
    void runThread(Runnable runnable);
}

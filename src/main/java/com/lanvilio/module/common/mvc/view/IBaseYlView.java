/*
 * View contract BaseYlPresenter relies on; getContext supplies both the activity and the
 * application context, alongside toast, progress dialog and threading helpers.
 */
package com.lanvilio.module.common.mvc.view;

import android.content.Context;

public interface IBaseYlView extends IYlView {
    /**
     * 初始化data
     */
    void initData();

    Context getContext();

    void showToast(int resource);

    void showToast(String msg);

    void showProgressDialog();

    void hideProgressDialog();

    /**
     * 执行后台线程
     *
     * @param runnable
     */
    void runThread(Runnable runnable);

    /**
     * 在activity 的UI 线程里面执行
     *
     * @param runnable
     */
    void runUiThreadOnActivity(Runnable runnable);
}

/*
 * Presenter contract typed by its view: attach and detach, callbacks that follow the host
 * lifecycle, result and state hooks, and helpers for background and UI-thread work.
 */
package com.lanvilio.module.common.mvc.presenter;

import android.content.Intent;

public interface IBaseYlPresenter<T> extends IYlPresenter {

    T getView();

    void onCreate();

    void onDestroy();

    void onPause();

    void onStart();

    void onStop();

    void onDetach();

    void onResume();

    void onRestart();

    void onAttach(T view);

    void initData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Object bundle);

    /**
     * 用户可见
     */
    void onUserVisible();


    void onUserVisibleHint();

    /********************* 辅助方法 *********************/


    void runThread(Runnable runnable);

    /**
     * Runs the task on the hosting activity's UI thread; BaseYlPresenter skips it when no live
     * activity exists.
     */
    void runUiThreadOnActivity(Runnable runnable);

}

/*
 * The screen contract the presenters rely on: show and hide a loading indicator, a network error
 * view with retry, and a no-data view.
 */
package com.allen.appframework.core;

import android.view.View;

import androidx.annotation.DrawableRes;

public interface ICommonView {

    public void hideNetWorkErrorView();

    public void hideNoDataView();

    public void hideLoadingView();

    public void showNetWorkErrorView(View.OnClickListener mlistener);

    public void showNoDataView(String info, @DrawableRes int infoIcon, View.OnClickListener listener);

    public void showLoadingView();

}

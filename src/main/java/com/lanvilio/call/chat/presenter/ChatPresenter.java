/*
 * Generic base for the chat presenters, binding a chat view type and a chat model type to
 * BaseYlPresenter. Its onCreate only defers to the superclass.
 */
package com.lanvilio.call.chat.presenter;

import com.lanvilio.call.chat.constract.ChatConstract;
import com.lanvilio.module.common.mvc.presenter.BaseYlPresenter;

public abstract class ChatPresenter<T extends ChatConstract.View, M extends ChatConstract.Model> extends BaseYlPresenter<T, M> implements ChatConstract.Presenter {


    @Override
    public void onCreate() {
        super.onCreate();
    }
}

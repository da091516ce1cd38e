/*
 * Contract grouping the Model, Presenter and View interfaces of the chat screens' MVC layering,
 * here covering only retrying a message: the presenter takes a ChatRecordModel, the model resends
 * the SDK ChatMessageItem through a CallBack, and the view is told of success or failure.
 */
package com.lanvilio.call.chat.constract;

import com.vc.sdk.ChatMessageItem;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.module.common.mvc.model.IBaseYlModel;
import com.lanvilio.module.common.mvc.presenter.IYlPresenter;
import com.lanvilio.module.common.mvc.view.IBaseYlView;

public interface ChatConstract {
    interface Model extends IBaseYlModel {
        void retryMessage(ChatMessageItem message, CallBack<ChatMessageItem, ChatMessageItem> callBack);

    }

    interface Presenter extends IYlPresenter {
        void retryMessage(ChatRecordModel chatRecordModel);
    }

    interface View extends IBaseYlView {
        void retryMessageSucc(ChatRecordModel chatRecordModel);

        void retryMessageFailure(ChatRecordModel chatRecordModel);
    }
}

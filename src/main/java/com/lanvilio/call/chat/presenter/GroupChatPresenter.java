/*
 * Drives the group chat screen. It creates a GroupChatModel, passes view requests through it and
 * maps the results onto ChatRecordModel objects for the view. Every callback first checks
 * isViewDestroyed and drops the result if the view is gone. The dialog loaded by getPublicMessage
 * is kept in mChatDialog and read back through getChatDialog. Send and retry failures show a toast
 * for two specific business codes before the view is told of the failure.
 */
package com.lanvilio.call.chat.presenter;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatItemStatus;
import com.vc.sdk.ChatMessageItem;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.chat.constract.GroupChatConstract;
import com.lanvilio.call.chat.model.GroupChatModel;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.call.data.RecordType;
import com.lanvilio.module.common.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPresenter extends ChatPresenter<GroupChatConstract.View, GroupChatConstract.Model> implements GroupChatConstract.Presenter {

    /**
     * The last dialog received by getPublicMessage; it stays null until the first successful load.
     */
    private ChatDialog mChatDialog;
    @Override
    protected GroupChatConstract.Model initModel() {
        return new GroupChatModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void sendMessageToAll(final ChatRecordModel chatRecordModel) {
        // Only the record's content is sent. On either outcome the returned ChatMessageItem is
        // attached to the same record, so the view gets back the object it passed in.
        getModel().sendMessageToAll(chatRecordModel.getContent(), new CallBack<ChatMessageItem, ChatMessageItem>() {
            @Override
            public void onSuccess(ChatMessageItem chatMessageItem) {
                if(isViewDestroyed()){
                    return;
                }
                chatRecordModel.setChatMessageItem(chatMessageItem);
                getView().sendMessageToAllSucc(chatRecordModel);
            }

            @Override
            public void onFailure(ChatMessageItem chatMessageItem) {
                super.onFailure(chatMessageItem);
                if(isViewDestroyed()){
                    return;
                }
                // Only codes 901342 and 901343 produce a toast, with text from ErrorUtils. Any
                // other code, or a null item, goes straight to the failure report, and the null
                // item is still attached to the record.
                int bizCode;
                if (chatMessageItem!=null) {
                    bizCode = chatMessageItem.getLastBizCode();
                    if (bizCode == 901342
                            || bizCode == 901343) {
                        String message = ErrorUtils.getErrorMessage(bizCode);
                        getView().showToast(message);
                    }
                }
                chatRecordModel.setChatMessageItem(chatMessageItem);
                getView().sendMessageToAllFailure(chatRecordModel);
            }
        });
    }

    @Override
    public void getPublicMessage() {
        // The progress dialog is hidden again on both success and failure, unless the view was
        // destroyed first.
        getView().showProgressDialog();
        getModel().getPublicMessage(new CallBack<ChatDialog, String>() {
            @Override
            public void onSuccess(ChatDialog chatDialog) {

                if(isViewDestroyed()){
                    return;
                }
                setChatDialog(chatDialog);
                // chatDialog is non-null here because GroupChatModel reports a null dialog as a
                // failure. Each message becomes a record marked SUCCESS, placed on the right when
                // the current user sent it and on the left otherwise. For example, messages [peer,
                // me, peer] give Left, Right, Left.
                List<ChatMessageItem> chatMessageItems = chatDialog.getMessageList();
                List<ChatRecordModel> chatRecordModels = new ArrayList<>();
                for (int i = 0; i < chatMessageItems.size(); i++) {
                    ChatRecordModel chatRecordModel = new ChatRecordModel();
                    ChatMessageItem chatMessageItem = chatMessageItems.get(i);
                    chatRecordModel.setChatMessageItem(chatMessageItem);
                    chatRecordModel.setRecordType(chatMessageItem.isFromCurrentUser() ? RecordType.RightTextRecordType : RecordType.LeftTextRecordType);
                    chatRecordModel.setStatus(ChatItemStatus.SUCCESS);
                    chatRecordModels.add(chatRecordModel);
                }
                getView().hideProgressDialog();
                getView().getPublicMessageSucc(chatRecordModels);
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                if(isViewDestroyed()){
                    return;
                }
                getView().hideProgressDialog();
                // The failure string is shown as is; for a null dialog this is the text set in
                // GroupChatModel.
                getView().showToast(s);

            }
        });
    }


    @Override
    public void retryMessage(final ChatRecordModel chatRecordModel) {
        // A null record is ignored, and the view gets no callback.
        if (chatRecordModel == null) {
            return;
        }
        getModel().retryMessage(chatRecordModel.getChatMessageItem(), new CallBack<ChatMessageItem, ChatMessageItem>() {
            @Override
            public void onSuccess(ChatMessageItem chatMessageItem) {
                if(isViewDestroyed()){
                    return;
                }
                // refreshTickBornAndStatus runs on success and failure alike, so the record is
                // refreshed before the view is told either way.
                chatRecordModel.refreshTickBornAndStatus();
                getView().retryMessageSucc(chatRecordModel);
            }

            @Override
            public void onFailure(ChatMessageItem failItem) {
                super.onFailure(failItem);
                if(isViewDestroyed()){
                    return;
                }
                int bizCode;
                if (failItem!=null) {
                    bizCode = failItem.getLastBizCode();
                    if (bizCode == 901342
                            || bizCode == 901343) {
                        String message = ErrorUtils.getErrorMessage(bizCode);
                        getView().showToast(message);
                    }
                }
                chatRecordModel.refreshTickBornAndStatus();
                getView().retryMessageFailure(chatRecordModel);
            }
        });

    }

    /**
     * Returns the dialog stored by the last successful getPublicMessage, or null if none has
     * succeeded yet.
     */
    public ChatDialog getChatDialog() {
        return mChatDialog;
    }

    public void setChatDialog(ChatDialog chatDialog) {
        mChatDialog = chatDialog;
    }

}

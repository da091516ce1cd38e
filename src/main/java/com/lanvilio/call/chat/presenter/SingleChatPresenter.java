/*
 * Drives the one-to-one chat screen on top of a SingleChatModel. It sends text to a chosen member,
 * loads the private dialog list and wraps each dialog in a ChatMemberItem for the view. It also
 * retries failed messages and reads the total unread count directly from the chat service.
 * changeDataStructRefresh turns one dialog's messages into ChatRecordModel rows for display. The
 * model callbacks check isViewDestroyed before touching the view.
 */
package com.lanvilio.call.chat.presenter;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.chat.constract.SingleChatConstract;
import com.lanvilio.call.chat.dialog.ChatMemberItem;
import com.lanvilio.call.chat.model.SingleChatModel;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.call.data.RecordType;
import com.lanvilio.module.common.utils.ErrorUtils;
import com.lanvilio.ylservice.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SingleChatPresenter extends ChatPresenter<SingleChatConstract.View, SingleChatConstract.Model> implements SingleChatConstract.Presenter {
    private static final String TAG = "SingleChatPresenter";

    @Override
    protected SingleChatConstract.Model initModel() {
        return new SingleChatModel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void sendMessageToMember(RoomMember toMember, final ChatRecordModel chatRecordModel) {
        // Only the record's content is sent. On both success and failure the returned
        // ChatMessageItem is attached to the same record, so the view gets back the object it
        // passed in.
        getModel().sendMessageToMember(toMember, chatRecordModel.getContent(), new CallBack<ChatMessageItem, ChatMessageItem>() {
            @Override
            public void onSuccess(ChatMessageItem chatMessageItem) {
                if(isViewDestroyed()){
                    return;
                }
                chatRecordModel.setChatMessageItem(chatMessageItem);
                getView().sendMessageToMemberSucc(chatRecordModel);
            }

            @Override
            public void onFailure(ChatMessageItem chatMessageItem) {
                super.onFailure(chatMessageItem);
                if(isViewDestroyed()){
                    return;
                }
                // Codes 901342 and 901343 get a toast with text from ErrorUtils. Other codes, or a
                // null item, skip the toast, and the failure is logged and reported either way.
                int bizCode;
                if (chatMessageItem!=null) {
                    bizCode = chatMessageItem.getLastBizCode();
                    if (bizCode == 901342
                            || bizCode == 901343) {
                        String message = ErrorUtils.getErrorMessage(bizCode);
                        getView().showToast(message);
                    }
                }
                YLog.e(TAG, "sendMessageToMember onFailure: ");
                chatRecordModel.setChatMessageItem(chatMessageItem);
                getView().sendMessageToMemberFailure(chatRecordModel);
            }
        });
    }


    @Override
    public void getPrivateDialogList(final boolean isInitLazyData, final boolean isRefreshDialog) {
        // A refresh runs without the progress dialog, while other loads show it;
        // hideProgressDialog is still called in both callbacks either way.
        if(!isRefreshDialog)
        getView().showProgressDialog();
        getModel().getPrivateDialogList(new CallBack<List<ChatDialog>, String>() {
            @Override
            public void onSuccess(List<ChatDialog> chatDialogList) {
                if(isViewDestroyed()){
                    return;
                }
                getView().hideProgressDialog();
                // On a null list the progress dialog is already hidden, but neither refreshDialog
                // nor updateRoomMemberList is called, so the view keeps its current list.
                if (chatDialogList!=null) YLog.i(TAG, "onSuccess: "+chatDialogList.toString());
                if(chatDialogList==null) return;
                List<ChatMemberItem> chatMemberItems = new ArrayList<>();
                // Each dialog gets its own ChatMemberItem in list order. An empty list gives an
                // empty item list, which is still passed to the view.
                for (ChatDialog chatDialog:chatDialogList
                     ) {
                    ChatMemberItem chatMemberItem = new ChatMemberItem();
                    chatMemberItem.setChatDialog(chatDialog);
                    chatMemberItems.add(chatMemberItem);
                }
                // isRefreshDialog picks the view method: refreshDialog, or updateRoomMemberList
                // with isInitLazyData passed through.
                if(isRefreshDialog){
                    getView().refreshDialog(chatMemberItems);
                }else{
                    getView().updateRoomMemberList(isInitLazyData, chatMemberItems);
                }

            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                if(isViewDestroyed()){
                    return;
                }
                // A failure only hides the progress dialog and logs the message; the view's list
                // is left unchanged and no toast is shown.
                getView().hideProgressDialog();
                YLog.e(TAG, "getPrivateDialogList onFailure: "+s);
            }
        });
    }

    @Override
    public void getTotalUnreadNum() {

        // This call goes to the chat service directly, not through the model. Only onSuccess is
        // overridden, so a failure reaches the base CallBack and the view is not told.
        ServiceManager.getChatService().getPrivateTotalUnReadNum(new CallBack<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadNum) {
                getView().getTotalUnreadNumSucc(unreadNum);
            }


        });
    }




    @Override
    public void retryMessage(final ChatRecordModel chatRecordModel) {
        // A null record is ignored. Otherwise the retry uses the message item that a previous send
        // attached to the record.
        if (chatRecordModel == null) {
            return;
        }
        getModel().retryMessage(chatRecordModel.getChatMessageItem(), new CallBack<ChatMessageItem, ChatMessageItem>() {
            @Override
            public void onSuccess(ChatMessageItem chatMessageItem) {
                if(isViewDestroyed()){
                    return;
                }
                // The record is refreshed on both paths before the view is notified, as in
                // GroupChatPresenter.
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
     * Converts the messages of one private dialog into display records and hands them to
     * getPrivateMessageSucc; a null dialog does nothing. Messages from the current user go on the
     * right and others on the left, so [peer, me] gives Left, Right. Unlike GroupChatPresenter's
     * public history, no status is set on these records.
     */
    public void changeDataStructRefresh(ChatDialog chatDialog) {

        if(chatDialog!=null) {
            List<ChatMessageItem> chatMessageItems = chatDialog.getMessageList();
            List<ChatRecordModel> chatRecordModels = new ArrayList<>();
            for (ChatMessageItem messageItem : chatMessageItems
            ) {
                ChatRecordModel chatRecordModel = new ChatRecordModel();
                chatRecordModel.setChatMessageItem(messageItem);
                chatRecordModel.setRecordType(messageItem.isFromCurrentUser() ? RecordType.RightTextRecordType : RecordType.LeftTextRecordType);
                chatRecordModels.add(chatRecordModel);
            }
            getView().getPrivateMessageSucc(chatRecordModels);
        }
    }


}

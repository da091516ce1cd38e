/*
 * Each tab holds a ListView with a ChatAdapter. initView sets up the list and adds this fragment's
 * chat and conference listeners to the services, and onDestroyView removes the same instances.
 * Incoming messages and dialog changes go to subclass hooks only while the view exists. A role
 * change shows or hides the permission entry in the title bar. Subclasses fill the list through
 * showMessages and appendMessage, which both scroll to the last row. Presenter results for sends
 * and retries only redraw the list, so each row shows its record's current status.
 */
package com.lanvilio.call.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.chat.ChatAdapter;
import com.lanvilio.call.chat.ChatPermissionUtils;
import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.chat.dialog.ChatPermissionWindow;
import com.lanvilio.call.chat.constract.ChatConstract;
import com.lanvilio.call.chat.presenter.ChatPresenter;
import com.lanvilio.call.data.ChatRecordModel;
import com.lanvilio.module.common.mvc.activity.BaseYlFragment;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ChatLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IChatListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;
import com.vc.sdk.ChatItemStatus;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.PermissionRole;

import java.util.List;

/**
 * One tab of the in-call chat: the message list of one dialog. A tap on a failed message of our
 * own sends it again. The subclasses say which dialog is shown and where a new message goes.
 */
public abstract class ChatFragment<P extends ChatPresenter> extends BaseYlFragment<P> implements ChatConstract.View {
    protected ListView mListView;
    protected TextView mSendToView;
    protected ChatAdapter mAdapter;

    /**
     * Created once for each fragment instance, so the instance given to addChatListener is the
     * same one given to removeChatListener. The view check drops events that arrive after the view
     * is gone.
     */
    private final IChatListener mChatListener = new ChatLsnrAdapter() {
        @Override
        public void onReceiveMessage(ChatMessageItem item) {
            if (!isViewDestroyed() && item != null) {
                onNewMessage(item);
            }
        }

        @Override
        public void onDialogChange() {
            if (!isViewDestroyed()) {
                onDialogListChange();
            }
        }
    };

    private final IConferenceListener mConferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            if (!isViewDestroyed()) {
                // A role change can grant or remove the right to set chat permissions, so the
                // entry's visibility is worked out again.
                showPermissionEntry();
            }
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.tk_chat_fragment;
    }

    @Override
    protected void initView(View view) {
        mListView = view.findViewById(R.id.chat_list);
        mSendToView = view.findViewById(R.id.chat_send_to);
        mAdapter = new ChatAdapter(getContext());
        mAdapter.setOnItemListenerAdaper(new ChatAdapter.ItemListenerAdaper() {
            @Override
            public void onClick(View v, ChatRecordModel chatMessage, int position) {
                // Only a failed message is retried, and taps on any other row do nothing. The
                // status is set to PENDING and the list redrawn before the retry starts, so the
                // row shows as pending while it runs. retryMessageSucc or retryMessageFailure
                // redraws it again afterwards.
                if (chatMessage.getStatus() == ChatItemStatus.FAILURE) {
                    chatMessage.setStatus(ChatItemStatus.PENDING);
                    mAdapter.notifyDataSetChanged();
                    getPresenter().retryMessage(chatMessage);
                }
            }
        });
        mListView.setAdapter(mAdapter);
        // The listeners are added when the view is built and removed in onDestroyView, so a view
        // that is built again adds them again.
        ServiceManager.getChatService().addChatListener(mChatListener);
        ServiceManager.getCallService().addConferenceListener(mConferenceListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chat activity hides its own bar; a host's tabs keep theirs, where the host opens the
        // chat permission window.
        setTitleBarText(LOC_RIGHT, R.string.chat_permission);
        // The text and click handler are set before showPermissionEntry decides whether the title
        // bar shows at all.
        setTitleBarOnClickListener(LOC_RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPermissionWindow();
            }
        });
        showPermissionEntry();
    }

    @Override
    public void onDestroyView() {
        ServiceManager.getChatService().removeChatListener(mChatListener);
        ServiceManager.getCallService().removeConferenceListener(mConferenceListener);
        super.onDestroyView();
    }

    /**
     * The organizer and presenters set who may chat.
     */
    private void showPermissionEntry() {
        // Only ORGANIZER and PRESENTER see the title bar. Any other role, including null, hides
        // it, since equals on a null role is false.
        PermissionRole role = ServiceManager.getCallService().curGetRole();
        boolean isHost = PermissionRole.ORGANIZER.equals(role) || PermissionRole.PRESENTER.equals(role);
        getTitleBarView().setVisibility(isHost ? View.VISIBLE : View.GONE);
    }

    /**
     * The confirmed choice (a ChatPermissionWindow tag) goes to the meeting as group and private
     * permissions.
     */
    private void showPermissionWindow() {
        // A new window is made for each tap. The chosen item's tag is turned into the group list
        // and the private list by ChatPermissionUtils, and both go to the chat service in one
        // call. The success callback does nothing.
        ChatPermissionWindow window = new ChatPermissionWindow();
        window.setOnClickConfirmBtnListener(new PopWindow.OnClickConfirmBtnListener() {
            @Override
            public void onClickConfirmBtn(PopWindow.Item item) {
                ServiceManager.getChatService().setImPermission(ChatPermissionUtils.getGroupPermissionList(item.tag),
                        ChatPermissionUtils.getPrivatePermissionList(item.tag), new CallBack<Void, Integer>() {
                            @Override
                            public void onSuccess(Void result) {
                            }
                        });
            }
        });
        window.show(getChildFragmentManager());
    }

    /**
     * Shows a message typed by the user as pending and sends it to this tab's dialog.
     */
    public abstract void sendNewMsg(ChatRecordModel message);

    /**
     * A message came in from the chat service; it may belong to another dialog.
     */
    protected abstract void onNewMessage(ChatMessageItem item);

    protected void onDialogListChange() {
    }

    public void smoothScrollToBottom() {
        // mListView is null until initView runs. An empty adapter would give position -1, so both
        // cases skip the scroll.
        if (mListView != null && mAdapter.getCount() > 0) {
            mListView.smoothScrollToPosition(mAdapter.getCount() - 1);
        }
    }

    protected void showMessages(List<ChatRecordModel> messages) {
        // showMessages replaces the whole list and appendMessage adds one row. Both then scroll so
        // the newest row is in view.
        mAdapter.setData(messages);
        smoothScrollToBottom();
    }

    protected void appendMessage(ChatRecordModel message) {
        mAdapter.addData(message);
        smoothScrollToBottom();
    }

    protected ChatActivity getChatActivity() {
        // This is null when the fragment sits in another activity or is not attached. isCurrentTab
        // is then false.
        return getActivity() instanceof ChatActivity ? (ChatActivity) getActivity() : null;
    }

    protected boolean isCurrentTab() {
        ChatActivity activity = getChatActivity();
        return activity != null && activity.getCurrentFragment() == this;
    }

    @Override
    public void retryMessageSucc(ChatRecordModel chatRecordModel) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void retryMessageFailure(ChatRecordModel chatRecordModel) {
        mAdapter.notifyDataSetChanged();
    }
}

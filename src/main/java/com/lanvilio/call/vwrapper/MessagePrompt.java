/*
 * Shows pop-up prompts over the call's audio-video layer: a member putting the call on hold, a
 * member's audio moving from BLOCK to UNBLOCKING, and incoming chat messages. Conference and chat
 * listeners add or remove MessageModel entries in the shared data list. A Handler tick repeats
 * every second, pushes that list into the adapter and hides the container when the list is empty.
 * Tapping an entry removes it and opens the chat or member screen. init must run before any
 * callback, and destory stops the tick, the chat timer, the pending member queries and both
 * listeners.
 */
package com.lanvilio.call.vwrapper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.CallFragment;
import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.call.conference.MemberActivity;
import com.lanvilio.call.model.MessageModel;
import com.lanvilio.call.pop.MessageAdapter;
import com.lanvilio.call.state.AbsTalkingState;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.ChatLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.IChatListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessagePrompt extends AbsViewWrapper implements MessageAdapter.OnItemClick {
    private static final int MSG_MAX = 3;

    private View mMessageContainer;
    private ListView listView;
    private MessageAdapter messageAdapter;
    private Handler mainHandler;
    /**
     * Shared prompt list for the tick, the listeners and the click handlers; the adapter only sees
     * changes after setData in removeMsg or on the next tick.
     */
    private List<MessageModel> data = new ArrayList<>();
    private MessageModel displayData;
    private Handler mHandler;
    private String all;
    private String sendTo;
    private String me;
    private String other;
    /**
     * Pending member-list query started by removeHoldOn; a new hold alert or destory cancels it so
     * a late result cannot remove a newer prompt.
     */
    private AsyncTask mRemoveOtherHoldOnTask;
    private AsyncTask mRemoveOtherHandupTask;

    /**
     * Self-reposting refresh loop: each run reloads the adapter, sets container visibility from
     * the list size, then schedules itself 1000 ms later.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            messageAdapter.setData(data);
            if (data.size() == 0) {
                mMessageContainer.setVisibility(View.GONE);
            } else {
                mMessageContainer.setVisibility(View.VISIBLE);
            }
            mainHandler.postDelayed(timeoutRunnable, 1000);
        }
    };

    @Override
    public void init(CallFragment callFragment, AbsTalkingState state, Bundle bundle) {
        super.init(callFragment, state, bundle);
        View root = callFragment.getAudioVideoLayer();

        // attachToRoot is true, so the inflated views become children of the layer, and the
        // lookups below search from root.
        LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.tk_message_popwindow, (ViewGroup) root, true);
        mMessageContainer = root.findViewById(R.id.message_container);
        listView = root.findViewById(R.id.listView);
        mMessageContainer.setVisibility(View.GONE);
        // Registers the container with the layer so taps on it reach the list rather than the
        // video surface.
        mFragment.getAudioVideoLayer().addClickableView(mMessageContainer);
        messageAdapter = new MessageAdapter(mFragment.getActivity());
        messageAdapter.setOnItemClick(this);
        listView.setAdapter(messageAdapter);
        ServiceManager.getCallService().addConferenceListener(conferenceListener);
        mainHandler = new Handler();
        // Runs the first refresh at once; later runs come from the runnable reposting itself.
        mainHandler.post(timeoutRunnable);
        mHandler = new Handler();
        ServiceManager.getChatService().addChatListener(mChatListener);

        all = mFragment.getActivity().getResources().getString(R.string.all);
        sendTo = mFragment.getActivity().getResources().getString(R.string.send_to);
        me = mFragment.getActivity().getResources().getString(R.string.me);
        other = mFragment.getActivity().getResources().getString(R.string.sameone_else);
    }

    @Override
    public void destory() {
        mainHandler.removeCallbacks(timeoutRunnable);
        // Also drops a pending chat auto-removal so it cannot fire after teardown.
        mHandler.removeCallbacks(mTimeRunable);
        if (mRemoveOtherHoldOnTask != null) {
            mRemoveOtherHoldOnTask.cancel(true);
        }
        if (mRemoveOtherHandupTask != null) {
            mRemoveOtherHandupTask.cancel(true);
        }
        ServiceManager.getCallService().removeConferenceListener(conferenceListener);
        ServiceManager.getChatService().removeChatListener(mChatListener);
    }

    /**
     * Only the first entry is looked at: if the list has one, it is removed and the loop returns
     * after one pass. When its tag matches msg's tag, msg's text becomes the old text plus the
     * "someone else" string, e.g. "Alice" + other. msg is then appended. On an empty list msg is
     * inserted at index 0. Either way the list size stays the same or grows from 0 to 1.
     */
    public void alertMsg(MessageModel msg) {
        Iterator<MessageModel> it = data.iterator();
        while (it.hasNext()) {
            MessageModel next = it.next();
            data.remove(next);
            if (next.getTag() == msg.getTag()) {
                msg.setMsg(next.getMsg() + other);
            }
            data.add(msg);
            return;
        }
        data.add(0, msg);
    }

    /**
     * Removes every chat entry through the iterator, which is how items can be removed mid-loop,
     * so at most one chat prompt stays and it is the newest one.
     */
    public void alertChatMsg(MessageModel msg) {
        Iterator<MessageModel> it = data.iterator();
        while (it.hasNext()) {
            MessageModel searchItem = it.next();
            if (searchItem.getTag() == MessageModel.TAG.TAG_CONF_CHAT_MESSAGE) {
                it.remove();
            }
        }
        data.add(msg);
    }

    /**
     * When several entries share the tag, the last one in list order is removed. On a match the
     * adapter is updated at once and the refresh loop restarts so visibility changes now, not up
     * to one second later. With no match nothing changes.
     */
    public void removeMsg(MessageModel.TAG tag) {
        MessageModel removeFlag = null;
        for (MessageModel messageModel : data) {
            if (messageModel.getTag().equals(tag)) {
                removeFlag = messageModel;
            }
        }
        if (removeFlag != null) {
            data.remove(removeFlag);
            messageAdapter.setData(data);
            mainHandler.removeCallbacks(timeoutRunnable);
            mainHandler.post(timeoutRunnable);
        }
    }

    /**
     * Parameter data shadows the field; only the clicked entry's tag is used.
     */
    @Override
    public void onItemClick(MessageModel data) {
        removeMsg(data.getTag());
        ChatActivity.start(mFragment.getActivity(), CallActivity.REQ_CODE_CHAT);
    }

    @Override
    public void onItemBtnClick(MessageModel data, boolean isClose) {
        if (isClose) {
            removeMsg(data.getTag());
        } else {
            removeMsg(data.getTag());
            MemberActivity.start(mFragment.getActivity(), CallActivity.REQ_CODE_MEMBER);
        }
    }

    private IConferenceListener conferenceListener = new ConferenceLsnrAdapter() {
        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            super.onCurRoleChange(oldRole, newRole, isFirst);
            // ATTENDEE clears the hand-up and hold prompts; CAST_VIEWER also clears the chat
            // prompt. Other roles leave prompts as they are.
            switch (newRole) {
                case ATTENDEE:
                    removeMsg(MessageModel.TAG.TAG_CONF_OTHER_HANDUP);
                    removeHoldOn();
                    break;
                case CAST_VIEWER:
                    removeMsg(MessageModel.TAG.TAG_CONF_OTHER_HANDUP);
                    removeHoldOn();
                    removeMsg(MessageModel.TAG.TAG_CONF_CHAT_MESSAGE);
                    break;
            }
        }

        @Override
        public void onCurAudioIngressChange(MediaFilter oldBlock, MediaFilter newBlock, boolean isFirst) {
            // The first report is skipped; only later changes get past this point.
            if (isFirst) {
                return;
            }
            if (MediaFilter.BLOCK.equals(oldBlock) && MediaFilter.UNBLOCKING.equals(newBlock)) {
                // own hand-up raises no prompt
            } else if (MediaFilter.UNBLOCKING.equals(oldBlock) && MediaFilter.BLOCK.equals(newBlock)) {
                removeMsg(MessageModel.TAG.TAG_CONF_HANDUP);
            } else if (MediaFilter.UNBLOCKING.equals(oldBlock) && MediaFilter.UNBLOCK.equals(newBlock)) {
                removeMsg(MessageModel.TAG.TAG_CONF_HANDUP);
            }
        }

        @Override
        public void onOtherHoldonChange(RoomMember member, boolean holdOn) {
            // Only ORGANIZER or PRESENTER see hold prompts, and a role outside these two ignores
            // both hold and release.
            PermissionRole permissionRole = ServiceManager.getCallService().curGetRole();
            if (holdOn && (PermissionRole.ORGANIZER.equals(permissionRole) || PermissionRole.PRESENTER.equals(permissionRole))) {
                // Cancelling the pending "all released" check stops it from removing the prompt
                // this call adds.
                if (mRemoveOtherHoldOnTask != null) {
                    mRemoveOtherHoldOnTask.cancel(true);
                }
                // The value 0 is passed to MessageModel.create as given; the chat prompts pass 2.
                alertMsg(MessageModel.create(member.getMemberInfo().getDisplayText(), 0, MessageModel.TAG.TAG_CONF_OTHER_HOLDON));
            } else if (!holdOn && (PermissionRole.ORGANIZER.equals(permissionRole) || PermissionRole.PRESENTER.equals(permissionRole))) {
                removeHoldOn();
            }
        }

        @Override
        public void onOtherAudioIngressChange(RoomMember member, MediaFilter oldFilter, MediaFilter newFilter) {
            PermissionRole permissionRole = ServiceManager.getCallService().curGetRole();
            // Only a member going from BLOCK to UNBLOCKING raises the prompt, and only for
            // ORGANIZER or PRESENTER.
            if (MediaFilter.BLOCK.equals(oldFilter) && MediaFilter.UNBLOCKING.equals(newFilter) && (PermissionRole.ORGANIZER.equals(permissionRole) || PermissionRole.PRESENTER.equals(permissionRole))) {
                if (mRemoveOtherHandupTask != null) {
                    mRemoveOtherHandupTask.cancel(true);
                }
                alertMsg(MessageModel.create(member.getMemberInfo().getDisplayText(), 0, MessageModel.TAG.TAG_CONF_OTHER_HANDUP));
            } else if (MediaFilter.UNBLOCKING.equals(oldFilter) && (PermissionRole.ORGANIZER.equals(permissionRole) || PermissionRole.PRESENTER.equals(permissionRole))) {
                removeHandup();
            }
        }
    };

    private IChatListener mChatListener = new ChatLsnrAdapter() {

        @Override
        public void onReceiveMessage(ChatMessageItem chat) {
            if (chat.isPrivate()) {
                // Header text is "<sender> <send_to> <me>" for private messages and "... <all>"
                // for public ones, e.g. "Bob send_to me".
                alertChatMsg(MessageModel.create(chat.getContext(), chat.getSenderDisplayText() + " " + sendTo + " " + me, 2,
                        MessageModel.TAG.TAG_CONF_CHAT_MESSAGE));
            } else {
                alertChatMsg(MessageModel.create(chat.getContext(), chat.getSenderDisplayText() + " " + sendTo + " " + all, 2,
                        MessageModel.TAG.TAG_CONF_CHAT_MESSAGE));
            }
            // Restarts the 3000 ms timer, so the chat prompt disappears 3 s after the latest
            // message, not the first one.
            mHandler.removeCallbacks(mTimeRunable);
            mHandler.postDelayed(mTimeRunable, 3000);
        }
    };

    private TimeRunnable mTimeRunable = new TimeRunnable();

    private class TimeRunnable implements Runnable {
        @Override
        public void run() {
            removeMsg(MessageModel.TAG.TAG_CONF_CHAT_MESSAGE);
        }
    }

    private void removeHoldOn() {
        if (mRemoveOtherHoldOnTask != null) {
            mRemoveOtherHoldOnTask.cancel(true);
        }
        // The hold prompt is removed only when the fetched list has no other member still on hold;
        // the current user is ignored.
        mRemoveOtherHoldOnTask = ServiceManager.getCallService().getConfMemberList(new CallBack<List<RoomMember>, Void>() {
            @Override
            public void onSuccess(List<RoomMember> members) {
                for (RoomMember member : members) {
                    if (member.isHoldOn() && !member.isCurrentUser()) {
                        return;
                    }
                }

                removeMsg(MessageModel.TAG.TAG_CONF_OTHER_HOLDON);
            }
        });
    }

    private void removeHandup() {
        if (mRemoveOtherHandupTask != null) {
            mRemoveOtherHandupTask.cancel(true);
        }
        // Same pattern as removeHoldOn: the prompt stays while any other member's audio filter is
        // still UNBLOCKING.
        mRemoveOtherHandupTask = ServiceManager.getCallService().getConfMemberList(new CallBack<List<RoomMember>, Void>() {
            @Override
            public void onSuccess(List<RoomMember> members) {
                for (RoomMember member : members) {
                    if (MediaFilter.UNBLOCKING.equals(member.getAudioIngressFilter()) && !member.isCurrentUser()) {
                        return;
                    }
                }

                removeMsg(MessageModel.TAG.TAG_CONF_OTHER_HANDUP);
            }
        });
    }
}

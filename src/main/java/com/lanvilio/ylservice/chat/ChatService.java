package com.lanvilio.ylservice.chat;

import com.vc.sdk.ChatDialog;
import com.vc.sdk.ChatItemStatus;
import com.vc.sdk.ChatManager;
import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.ChatObserver;
import com.vc.sdk.ChatPermission;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomController;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomMemberManager;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.ylservice.AnsyChatUtil;
import com.lanvilio.ylservice.listener.IChatListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One ChatManager per room controller. It forwards SDK observer callbacks to registered
 * IChatListeners and matches asynchronous send and permission results to caller callbacks by
 * request id.
 */
public class ChatService implements IChatService {
    private static final String TAG = "ChatService";
    /**
     * Guards mChatManager and mIsInitialized between initialize and the teardown job.
     */
    private Object mManagerLock = new Object();
    private ChatManager mChatManager;
    public static String KEY_REMEMBER_PERSON = "key_remember_person";//最后一次聊天的人员

    private List<IChatListener> mChatListeners = new ArrayList<>();

    private RoomMemberManager mRoomMemberManager;
    private boolean mIsInitialized;
    private ChatPermission mChatPermission;
    private boolean isFirstPermissionUpdate;

    @Override
    public void initialize(RoomController roomController) {
        synchronized (mManagerLock) {
            PerformanceTrack.startTrack("ChatService_initialize");
            // Reset on every initialize so listeners see the first permission update of each
            // session flagged as first.
            isFirstPermissionUpdate = true;

            // The default is set before the manager is created, so getChatPermission returns roles
            // even when creation fails or no update has arrived.
            initDefaultChatPermission();

            mChatManager = ChatManager.createChatManager(roomController, 1000);
            PerformanceTrack.endTrack("ChatService_initialize");
            // On a null manager, mIsInitialized stays false and no observer or member manager is
            // set.
            if (mChatManager == null) {
                YLog.e(TAG, "initialize finish manager is null !");
                return;
            }

            mChatManager.addObserver(mChatObserver);

            // With a null roomController, mRoomMemberManager keeps whatever it held before.
            if (roomController != null) {
                mRoomMemberManager = roomController.getMemberManager();
            }

            // Set last, inside the lock, so isInitialized reports true only after the observer is
            // registered.
            mIsInitialized = true;
        }
    }

    private void initDefaultChatPermission() {
        // The fallback permission puts PRESENTER and ATTENDEE in both role lists.
        ArrayList<PermissionRole> rolesAll = new ArrayList<>();
        ArrayList<PermissionRole> rolesOther = new ArrayList<>();
        rolesAll.add(PermissionRole.PRESENTER);
        rolesAll.add(PermissionRole.ATTENDEE);
        rolesOther.add(PermissionRole.PRESENTER);
        rolesOther.add(PermissionRole.ATTENDEE);
        mChatPermission = new ChatPermission(rolesAll, rolesOther);
    }

    @Override
    public boolean isInitialized() {
        return mIsInitialized;
    }

    @Override
    public void uninitialize() {
        // Teardown runs as a pool job, so this returns before the manager is cleared. Calls made
        // in between still see the old manager. A second call finds it null and does nothing.
        ThreadPool.postSingleJob(new Job<Void>("ChatService_contactservice") {
            @Override
            public Void run() {
                synchronized (mManagerLock) {
                    if(mChatManager != null) {
                        YLog.i(TAG, "uninitialize start");
                        mChatManager.removeObserver(mChatObserver);
                        mChatManager = null;
                        mIsInitialized = false;
                        YLog.i(TAG, "uninitialize end");
                    }
                    return null;
                }
            }

            @Override
            public void finish(Void v) {
            }
        });
    }

    /**
     * Each callback catches every exception so listener failures do not reach the SDK. One
     * throwing listener skips the rest of that loop.
     */
    private ChatObserver mChatObserver = new ChatObserver() {

        @Override
        public void onReceiveMessage(ChatMessageItem chatMessageItem) {
            //收到了一个新消息，这里做ui刷新处理
            try {
                YLog.i(TAG, "onReceiveMessage: ");
                for (IChatListener listener : mChatListeners) {
                    listener.onReceiveMessage(chatMessageItem);
                }
            } catch (Exception e) {
                YLog.e(TAG, "onReceiveMessage: " + StringUtils.getStackTraceDetail(e));
            }

        }

        @Override
        public void onDialogChange() {
            try {
                YLog.i(TAG, "onDialogChange: ");
                for (IChatListener listener : mChatListeners) {
                    listener.onDialogChange();
                }
            } catch (Exception e) {
                YLog.e(TAG, "onDialogChange: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onFetchFinish() {
            try {
                YLog.i(TAG, "onFetchFinish: ");
                for (IChatListener listener : mChatListeners) {
                    listener.onFetchFinish();
                }
            } catch (Exception e) {
                YLog.e(TAG, "onFetchFinish: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onMessageUpdate(ChatMessageItem chatMessageItem) {
            try {
                YLog.i(TAG, "onMessageUpdate: ");
                // A null item is logged and dropped; no pending callback is completed.
                if (null == chatMessageItem) {
                    YLog.e(TAG, "onMessageUpdate: chatMessageItem is null");
                } else {
                    // Completes the callback registered under the item's entity id. It counts as
                    // success only for ChatItemStatus.SUCCESS, and the last biz code is passed
                    // along.
                    mAnsyChatUtil.removeRequest(chatMessageItem.getEntity(), chatMessageItem.getStatus() == ChatItemStatus.SUCCESS, chatMessageItem, chatMessageItem.getLastBizCode());
                }
            } catch (Exception e) {
                YLog.e(TAG, "onMessageUpdate: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void onImChatPermissionUpdate(ChatPermission chatPermission) {
            try {
                YLog.i(TAG, "onImChatPermissionUpdate: chatPermission=" + chatPermission);
                // Stored before listeners run, so getChatPermission called from a listener already
                // returns the new value.
                mChatPermission = chatPermission;
                for (IChatListener listener : mChatListeners) {
                    listener.onImChatPermissionUpdate(isFirstPermissionUpdate, chatPermission);
                }
                // Cleared only after all listeners ran. If one throws, the next update is again
                // flagged as first.
                isFirstPermissionUpdate = false;
            } catch (Exception e) {
                YLog.e(TAG, "onImChatPermissionUpdate: " + StringUtils.getStackTraceDetail(e));
            }
        }

        @Override
        public void omPermissionSet(int requestID, int bizCode) {
            try {
                YLog.i(TAG, "omPermissionSet: requestId=" + requestID + " bizCode=" + bizCode);
                // requestID is widened to long to match the keys stored by addRequest. Only biz
                // code 900200 counts as success, and no item is delivered.
                mAnsyChatUtil.removeRequest((long) requestID, bizCode == 900200, null, bizCode);
            } catch (Exception e) {
                YLog.e(TAG, "omPermissionSet: " + StringUtils.getStackTraceDetail(e));
            }
        }
    };

    /**
     * Pending callbacks keyed by request id. Send, retry and setImPermission add to it;
     * onMessageUpdate and omPermissionSet remove from it.
     */
    private AnsyChatUtil<Long, ChatMessageItem> mAnsyChatUtil = new AnsyChatUtil<>();

    @Override
    public void addChatListener(IChatListener iChatListener) {
        mChatListeners.add(iChatListener);
    }

    @Override
    public void removeChatListener(IChatListener iChatListener) {
        mChatListeners.remove(iChatListener);
    }


    @Override
    public void sendMessageToAll(String content, CallBack<ChatMessageItem, ChatMessageItem> callBack) {
        // Read once into a local so a concurrent teardown clearing the field cannot null it
        // between the check and the call.
        ChatManager chatManager = mChatManager;
        if (null == chatManager) {
            YLog.e(TAG, "sendMessageToAll: mChatManager is null");
            return;
        }
        // The returned item's entity is the key the later onMessageUpdate uses to find this
        // callback.
        ChatMessageItem chatMessageItem = chatManager.sendMessageToAll(content);
        YLog.i(TAG, "sendMessageToAll: requestId=" + chatMessageItem.getEntity() + " chatContext=" + chatMessageItem.getContext());
        mAnsyChatUtil.addRequest(chatMessageItem.getEntity(), callBack);
    }

    @Override
    public void sendMessageToMember(RoomMember roomMember, String content, CallBack<ChatMessageItem, ChatMessageItem> callBack) {
        ChatManager chatManager = mChatManager;
        if (null == chatManager) {
            YLog.e(TAG, "sendMessageToMember: mChatManager is null");
            return;
        }
        ChatMessageItem chatMessageItem = chatManager.sendMessageToMember(roomMember, content);
        YLog.i(TAG, "sendMessageToMember: requestId=" + chatMessageItem.getEntity() + " chatContext=" + chatMessageItem.getContext());
        mAnsyChatUtil.addRequest(chatMessageItem.getEntity(), callBack);
    }

    @Override
    public void retryMessage(ChatMessageItem chatMessageItem, CallBack<ChatMessageItem, ChatMessageItem> callBack) {
        ChatManager chatManager = mChatManager;
        if (null == chatManager) {
            YLog.e(TAG, "retryMessage: mChatManager is null");
            return;
        }
        if (null == chatMessageItem) {
            YLog.e(TAG, "retryMessage: chatMessageItem is null");
            return;
        }
        // A retried item is registered again under its existing entity id.
        chatManager.retryMessage(chatMessageItem);
        YLog.i(TAG, "retryMessage: requestId=" + chatMessageItem.getEntity() + " chatContext=" + chatMessageItem.getContext());
        mAnsyChatUtil.addRequest(chatMessageItem.getEntity(), callBack);
    }

    @Override
    public void getPublicMessage(CallBack<ChatDialog, String> callBack) {
        // Both early returns leave the callback uncalled, so callers get neither success nor
        // failure.
        if (null == mChatManager) {
            YLog.e(TAG, "getPublicMessage: mChatManager is null");
            return;
        }
        if (null == callBack) {
            YLog.e(TAG, "getPublicMessage: callBack is null");
            return;
        }
        PerformanceTrack.startTrack("getPublicMessage");
        ChatDialog chatDialog = mChatManager.getPublicDialog();
        PerformanceTrack.endTrack("getPublicMessage");
        if (null != chatDialog) {
            callBack.onSuccess(chatDialog);
        } else {
            callBack.onFailure("");
        }
    }

    @Override
    public void getPrivateMessage(RoomMember roomMember, CallBack<List<ChatMessageItem>, String> callBack) {

    }

    @Override
    public void getPrivateDialogList(CallBack<List<ChatDialog>, String> callBack) {
        if (null == mChatManager) {
            YLog.e(TAG, "getPrivateDialogList: mChatManager is null");
            return;
        }
        if (null == callBack) {
            YLog.e(TAG, "getPrivateDialogList: callBack is null");
            return;
        }
        PerformanceTrack.startTrack("getPrivateDialogList");
        List<ChatDialog> list = mChatManager.getPrivateDialogList();
        PerformanceTrack.endTrack("getPrivateDialogList");
        if (null != list) {
            YLog.i(TAG, "getPrivateDialogList list.size()=" + list.size());
            callBack.onSuccess(list);
        } else {
            callBack.onFailure(null);
        }
    }

    @Override
    public void getTotalUnReadNum(CallBack<Integer, String> callBack) {
        if (null == mChatManager) {
            YLog.e(TAG, "getTotalUnReadNum: mChatManager is null");
            return;
        }
        if (null == callBack) {
            YLog.e(TAG, "getTotalUnReadNum: callBack is null");
            return;
        }
        // Summed as a long over the public dialog and every private dialog. If the int cast is
        // negative, no callback is made.
        long nTotal = 0;
        PerformanceTrack.startTrack("getTotalUnReadNum");
        ChatDialog chatDialog = mChatManager.getPublicDialog();
        nTotal += chatDialog.getUnreadCount();
        List<ChatDialog> chatDialogs = mChatManager.getPrivateDialogList();
        for (ChatDialog dialog : chatDialogs) {
            nTotal += dialog.getUnreadCount();
        }
        PerformanceTrack.endTrack("getTotalUnReadNum");
        if ((int) nTotal >= 0) {
            callBack.onSuccess((int) nTotal);
        }
    }

    @Override
    public void getPrivateTotalUnReadNum(CallBack<Integer, String> callBack) {
        try {
            if (null == mChatManager) {
                YLog.e(TAG, "getPrivateTotalUnReadNum: mChatManager is null");
                return;
            }

            if (null == callBack) {
                YLog.e(TAG, "getPrivateTotalUnReadNum: callBack is null");
                return;
            }

            int privateUnReadNum = 0;

            PerformanceTrack.startTrack("getPrivateTotalUnReadNum");
            List<ChatDialog> chatDialogs = mChatManager.getPrivateDialogList();
            for (ChatDialog dialog : chatDialogs) {
                privateUnReadNum += dialog.getUnreadCount();
            }
            PerformanceTrack.endTrack("getPrivateTotalUnReadNum");

            YLog.i(TAG, "getTotalUnReadNum run: privateUnReadNum=" + privateUnReadNum);

            // A negative total produces no callback.
            if (privateUnReadNum >= 0) {
                callBack.onSuccess(privateUnReadNum);
            }
        } catch (Exception e) {
            // Exceptions are only printed; callBack is not told.
            e.printStackTrace();
        }
    }

    @Override
    public String getLastChatMember() {
        // Persisted through SharedPreferences under KEY_REMEMBER_PERSON, so the value outlives the
        // chat session.
        return SharedPreferencesHelper.getInstance().getString(KEY_REMEMBER_PERSON);
    }

    @Override
    public void setLastChatMember(String number) {
        SharedPreferencesHelper.getInstance().putString(KEY_REMEMBER_PERSON, number);
    }


    @Override
    public void setImPermission(ArrayList<PermissionRole> rolesAll, ArrayList<PermissionRole> rolesSelectByObject, CallBack<Void, Integer> callBack) {
        if (null == mChatManager) {
            YLog.e(TAG, "setImPermission: mChatManager is null");
            return;
        }
        ChatPermission chatPermission = new ChatPermission(rolesAll, rolesSelectByObject);
        // The request id from setPermission is the key that omPermissionSet later completes.
        long nReq = mChatManager.setPermission(chatPermission);
        YLog.i(TAG, "setImPermission: requestId=" + nReq);
        mAnsyChatUtil.addRequest(nReq, callBack);
    }


    @Override
    public ChatPermission getChatPermission() {
        YLog.i(TAG, "getChatPermission: mChatPermission=" + mChatPermission);

        // Restores the default if an update stored null.
        if (null == mChatPermission) {
            initDefaultChatPermission();
        }

        return mChatPermission;
    }

    @Override
    public void onReceiveMessage(ChatMessageItem chatMessageItem, CallBack<ChatMessageItem, String> callBack) {

    }

    public RoomMemberManager getRoomMemberManager() {
        return mRoomMemberManager;
    }
}

/*
 * Shows the member-management screen of a running conference as an expandable list with a joined
 * group, a lobby group for held-on members and a hand-up group. Conference, call and chat
 * listeners are registered in onCreateCustom and removed in onDestroy. Conference events feed a
 * shared ThrottleTask that re-fetches the member list from the call service and rebuilds the
 * adapter's row lists and group headers. One ListenerAdapter instance receives clicks from views,
 * adapter rows and list children and hands each action to ConferenceAction. The screen closes when
 * the call fails or ends, when the call status is not 3 at creation, when the conference is not
 * initialized on fetch, or when the current user is held on.
 */
package com.lanvilio.call.conference;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.vc.sdk.ChatMessageItem;
import com.vc.sdk.ConferenceView;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.Profile;
import com.vc.sdk.RoomMember;
import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.thread.ThrottleTask;
import com.lanvilio.base.view.pinnedheaderlistview.PinnedHeaderExpandableListView;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.chat.activity.ChatActivity;
import com.lanvilio.module.common.view.ConfirmDialog;
import com.lanvilio.module.common.view.MsgView;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ChatLsnrAdapter;
import com.lanvilio.ylservice.listener.ConferenceLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.listener.IChatListener;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MemberActivity extends YlTitleBarActivity {
    public static final String TAG = "MemberActivity";

    /**
     * Handle of the in-flight member-list fetch returned by getConfMemberList; it is cancelled
     * before a new fetch starts and again in onDestroy.
     */
    private AsyncTask mGetConfMemberListAsyncTask;
    /**
     * Set in onDestroy; the throttled runnable checks it so a trigger that arrives after
     * destruction starts no new fetch.
     */
    private boolean mDestroyed;
    private PinnedHeaderExpandableListView mListView;
    private MemberAdapter memberAdapter;
    private View mBottomBar, mEtSearch;
    private ImageView mIvChat;
    private ConferenceAction mConferenceAction;
    private MsgView mMsgView;
    /**
     * Closes the member screen when the call fails or finishes; registered in onCreateCustom and
     * removed in onDestroy.
     */
    ICallListener callListener = new CallLsnrAdapter() {
        @Override
        public void onFaild(int callId) {
            super.onFaild(callId);
            finish();
        }

        @Override
        public void onFinish(int callId, List<SipReasonInfo> list, FinishEventId finishEventId) {
            finish();
        }
    };

    //  等候室按照上会时间升序
    Comparator lobbyComparator = new Comparator<MemberModel>() {
        @Override
        public int compare(MemberModel model1, MemberModel model2) {
            if (model1 == null || model2 == null) {
                return 0;
            }
            // The earlier lobby timestamp sorts first: timestamps 100 and 250 give 100 - 250 =
            // -150, so the member with 100 is placed ahead. A null model compares equal to
            // anything.
            return Math.round(model1.getData().getLobbyTimestamp() - model2.getData().getLobbyTimestamp());
        }
    };

    //  举手列表按照举手时间降序
    Comparator handupComparator = new Comparator<MemberModel>() {
        @Override
        public int compare(MemberModel model1, MemberModel model2) {
            if (model1 == null || model2 == null) {
                return 0;
            }
            // Operands are swapped relative to the lobby comparator, so the latest hand-up comes
            // first: for model1 at 100 and model2 at 250, 250 - 100 = 150 is positive and model1
            // goes after model2.
            return Math.round(model2.getData().getHandUpTimestamp() - model1.getData().getHandUpTimestamp());
        }
    };

    /**
     * Disallows camera close in CallActivity before launching, and reorders an existing instance
     * to the front instead of stacking a new one; the result returns to the caller under
     * requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        CallActivity.setAllowCloseCamera(false);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(activity, MemberActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * True only when all three hold: the current role is presenter or organizer, the conference is
     * a seminar or uses hand-up speak mode, and the current member info exists and is not held on.
     * A null member info always gives false.
     */
    private boolean handupVisiable() {
        boolean available = PermissionRole.PRESENTER.equals(ServiceManager.getCallService().curGetRole()) ||
                PermissionRole.ORGANIZER.equals(ServiceManager.getCallService().curGetRole());
        boolean concernedState = Profile.SEMINAR.equals(ServiceManager.getCallService().getConfProfile()) ||
                ConferenceViewSpeakMode.HAND_UP.equals(ServiceManager.getCallService().getConfSpeakMode());
        if (null != ServiceManager.getCallService().curGetInfo()) {
            boolean noHoldOn = !ServiceManager.getCallService().curGetInfo().isHoldOn();
            if (available && concernedState && noHoldOn) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        // Order matters: the adapter must be set before loadGroup, which calls
        // memberAdapter.updateGroupList, and initTitleBar must run first so mIvChat and mMsgView
        // exist before refreshChatIcon and initChatRedDot use them.
        setContentView(R.layout.tk_attendee_activity);
        mListView = (PinnedHeaderExpandableListView) findViewById(R.id.list);
        mBottomBar = findViewById(R.id.bottom_layer);
        mEtSearch = findViewById(R.id.search);
        mConferenceAction = new ConferenceAction(this);
        mEtSearch.setOnClickListener(mListenerAdapter);
        findViewById(R.id.muteall).setOnClickListener(mListenerAdapter);
        findViewById(R.id.cancel_muteall).setOnClickListener(mListenerAdapter);

        memberAdapter = new MemberAdapter();
        mListView.setAdapter(memberAdapter);
        mListView.setOnChildClickListener(mListenerAdapter);
        memberAdapter.setEventListener(mListenerAdapter);

        initTitleBar();
        // Seeds three empty groups so group headers show before the first fetch returns.
        loadGroup();
        initBottomBar();
        // Listeners are registered before the status check; finish() does not return from this
        // method, so the fetch and chat listener below still run, and onDestroy later removes all
        // three listeners.
        ServiceManager.getCallService().addConferenceListener(mConfLsner);
        ServiceManager.getCallService().addCallListener(callListener);
        // 3: talking
        if (ServiceManager.getCallService().getStatus() != 3) {
            YLog.i(TAG, "finish when not talking!");
            finish();
        }
        mGetConfMemberListTask.trigger();
        ServiceManager.getChatService().addChatListener(mChatListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the unread chat count each time the screen comes back to the foreground.
        initChatRedDot();
    }

    /**
     * Asks the chat service for the total unread count asynchronously; the visibility check is
     * repeated in the callback because refreshChatIcon may hide the icon between request and
     * reply. A count of 0 hides the dot, any other count shows it.
     */
    private void initChatRedDot() {
        if (mIvChat.getVisibility() == View.GONE) {
            return;
        }
        ServiceManager.getChatService().getTotalUnReadNum(new CallBack<Integer, String>() {
            @Override
            public void onSuccess(Integer unreadNum) {
                YLog.i(TAG, "initChatRedDot onSuccess: getTotalUnReadNum=" + unreadNum);
                if (mIvChat.getVisibility() == View.GONE) {
                    return;
                }
                if (unreadNum == 0) {
                    mMsgView.setVisibility(View.GONE);
                } else {
                    mMsgView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceManager.getCallService().removeConferenceListener(mConfLsner);
        ServiceManager.getCallService().removeCallListener(callListener);
        ServiceManager.getChatService().removeChatListener(mChatListener);
        // The flag and the cancel together keep a pending trigger or an outstanding fetch from
        // rebuilding the list after teardown.
        mDestroyed = true;
        if (mGetConfMemberListAsyncTask != null) {
            mGetConfMemberListAsyncTask.cancel(true);
        }
    }

    /**
     * Inflates the custom title bar, installs it with setTitleBarView, and looks up the chat icon
     * and unread dot that later chat code reads.
     */
    private void initTitleBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.tk_member_title_bar, null, false);
        setTitle(R.string.tk_member_title);
        setTitleBarView(2, view);
        mIvChat = (ImageView) view.findViewById(R.id.iv_chat);
        View addContact = view.findViewById(R.id.add_contact);
        addContact.setOnClickListener(mListenerAdapter);
        mMsgView = (MsgView) view.findViewById(R.id.msg_view);

        refreshChatIcon();
    }

    /**
     * The chat icon shows unless the current member is held on, or is a cast viewer in a seminar;
     * hiding it also hides the unread dot. With no current member info the icon is left as it was.
     */
    public void refreshChatIcon() {
        RoomMember roomMember = ServiceManager.getCallService().curGetInfo();
        if (roomMember == null) {
            return;
        }
        boolean showChat = !roomMember.isHoldOn() && !(ServiceManager.getCallService().getConfProfile() == Profile.SEMINAR
                && roomMember.getPermissionRole() == PermissionRole.CAST_VIEWER);
        if (showChat) {
            mIvChat.setVisibility(View.VISIBLE);
            initChatRedDot();
            mIvChat.setOnClickListener(mListenerAdapter);
        } else {
            mIvChat.setVisibility(View.GONE);
            mMsgView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the mute-all and cancel-mute-all bar only to a presenter or organizer; it is
     * re-evaluated on each view change, full load and user change.
     */
    private void initBottomBar() {
        if (PermissionRole.PRESENTER.equals(ServiceManager.getCallService().curGetRole()) ||
                PermissionRole.ORGANIZER.equals(ServiceManager.getCallService().curGetRole())) {
            mBottomBar.setVisibility(View.VISIBLE);
        } else {
            mBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Group types 0, 1 and 2 stand for joined, lobby and hand-up; onClickGroupMore and the fetch
     * callback use the same numbers.
     */
    private void loadGroup() {
        List<GroupModel> groupModelList = new ArrayList<>();

        GroupModel joinGroup = new GroupModel();
        joinGroup.setType(0);
        groupModelList.add(joinGroup);

        GroupModel recyGroup = new GroupModel();
        recyGroup.setType(1);
        groupModelList.add(recyGroup);

        GroupModel handGroup = new GroupModel();
        handGroup.setType(2);
        groupModelList.add(handGroup);

        memberAdapter.updateGroupList(groupModelList);
    }

    private ListenerAdapter mListenerAdapter = new ListenerAdapter();

    /**
     * Single receiver for view clicks, adapter row events and list child clicks; every member
     * action is forwarded to mConferenceAction.
     */
    private class ListenerAdapter implements View.OnClickListener, MemberAdapter.EventListener, ExpandableListView.OnChildClickListener {

        ConfirmDialog confirmDialog;
        /**
         * The dialog is created once and reused; each call replaces its title, message and confirm
         * listener, so confirming runs the action of the button clicked last. Only the mute-all
         * and cancel-mute-all ids trigger an action.
         */
        public void onClickConfirm(final int viewId, final int title, final int msg) {
            if (confirmDialog == null) {
                confirmDialog = new ConfirmDialog(MemberActivity.this);
            }
            confirmDialog.setTitle(title);
            confirmDialog.setMessage(msg);
            confirmDialog.setConfirm(new ConfirmDialog.IOnConfirmListener() {
                @Override
                public void onConfirm(ConfirmDialog dialog) {
                    if (viewId == R.id.muteall) {
                        mConferenceAction.performOnClickMuteAll();
                    } else if (viewId == R.id.cancel_muteall) {
                        mConferenceAction.performOnClickCancelMuteAll();
                    }
                }
            });
            confirmDialog.show();
        }

        @Override
        public void onClick(View v) {
            final int i = v.getId();
            if (i == R.id.search) {
                SearchActivity.start(MemberActivity.this);
            } else if (i == R.id.muteall) {
                AnalyticsManager.onEvent(MemberActivity.this, "Meeting_ManagementMember_MuteAll");
                onClickConfirm(i, R.string.tk_conf_all_mute, R.string.tk_conf_all_mute_msg);
            } else if (i == R.id.cancel_muteall) {
                AnalyticsManager.onEvent(MemberActivity.this, "Meeting_ManagementMember_UnmuteAll");
                onClickConfirm(i, R.string.tk_conf_all_unmute, R.string.tk_conf_all_unmute_msg);
            } else if (i == R.id.add_contact) {
                AnalyticsManager.onEvent(MemberActivity.this, "Meeting_ManagementMember_Invitation");
                mConferenceAction.performClickInvite();
            } else if (i == R.id.iv_chat) {
                AnalyticsManager.onEvent(MemberActivity.this, "Meeting_ManagementMember_Chat");
                ChatActivity.start(getActivity(), CallActivity.REQ_CODE_CHAT);
            }

        }

        @Override
        public void onClickGroupMore(GroupModel groupModel) {
            int type = groupModel.getType();
            switch (type) {
                case 2:
                    mConferenceAction.performOnClickHandupMore();
                    break;
                case 1:
                    mConferenceAction.performOnClickHallMore();
                    break;
            }
        }

        @Override
        public void onClickMuteCamera(MemberModel model) {
            mConferenceAction.performOnClickMuteCamera(model);
        }

        @Override
        public void onClickMuteMic(MemberModel model) {
            mConferenceAction.performClickMicMute(model);
        }

        @Override
        public void onClickHobbyArrow(MemberModel model) {
            mConferenceAction.performClickHobbyAllow(model);
        }

        @Override
        public void onClickLobbyRefuse(MemberModel model) {
            mConferenceAction.performClickLobbyRefuse(model);
        }

        @Override
        public void onClickHandupAllow(MemberModel model) {
            mConferenceAction.performClickHandupAllow(model);
        }

        @Override
        public void onClickHandupRefuse(MemberModel model) {
            mConferenceAction.performClickHandupRefuse(model);
        }

        @Override
        public void onClickLobbyRefuseAll() {
            mConferenceAction.performOnClickLobbyRefuseAll();
        }

        @Override
        public void onClickLobbyAllowAll() {
            mConferenceAction.performOnClickLobbyAllowAll();
        }

        @Override
        public void onClickHandupRefuseAll() {
            mConferenceAction.performOnClickHandupRefuseAll();
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            AnalyticsManager.onEvent(MemberActivity.this, "Meeting_ManagementMember_Member");
            MemberModel child = memberAdapter.getChild(groupPosition, childPosition);
            if (child.getType() == 0) {
                mConferenceAction.performClickMoreWindow(child);
            }
            return false;
        }
    }

    /**
     * Every refresh request, from onCreateCustom and from conference events, goes through this
     * task's trigger().
     */
    private ThrottleTask mGetConfMemberListTask = new ThrottleTask(new Runnable() {
        @Override
        public void run() {
            if (mDestroyed) {
                return;
            }
            // Cancels the previous fetch so only the newest request's handle is held.
            if (mGetConfMemberListAsyncTask != null) {
                mGetConfMemberListAsyncTask.cancel(true);
            }
            mGetConfMemberListAsyncTask = ServiceManager.getCallService().getConfMemberList(new CallBack<List<RoomMember>, Void>() {
                @Override
                public void onSuccess(List<RoomMember> members) {
                    // If the conference is no longer initialized when the list arrives, the screen
                    // closes instead of showing stale data.
                    if (!ServiceManager.getCallService().conferenceIsInitialized()) {
                        finish();
                        return;
                    }

                    List<MemberModel> joinedModels = new ArrayList<>();
                    List<MemberModel> attendeeModels = new ArrayList<>();
                    List<MemberModel> castViewModels = new ArrayList<>();
                    List<MemberModel> lobbyModels = new ArrayList<>();
                    List<MemberModel> handModels = new ArrayList<>();
                    for (RoomMember member : members) {
                        // Members with no member info and members still dialing in or out get no
                        // row in any list.
                        if (member.getMemberInfo() == null) {
                            continue;
                        }
                        if (member.isDialingOut() || member.isDialingIn()) {
                            continue;
                        }
                        // Set when display text and its pinyin are both non-empty and equal
                        // ignoring case, e.g. "li" and "LI" give true; an empty value in either
                        // leaves it false.
                        boolean isChinese = false;
                        if (!TextUtils.isEmpty(member.getMemberInfo().getDisplayTextPinyin())
                                && !TextUtils.isEmpty(member.getMemberInfo().getDisplayText())) {
                            isChinese = member.getMemberInfo().getDisplayText().toLowerCase().equals
                                    (member.getMemberInfo().getDisplayTextPinyin().toLowerCase());
                        }
                        // A held-on member goes only to the lobby list as type 2 and skips role
                        // and hand-up classification.
                        if (member.isHoldOn()) {
                            MemberModel newInfo = new MemberModel();
                            newInfo.setData(member);
                            newInfo.setIsChinese(isChinese);
                            newInfo.setType(2);
                            lobbyModels.add(newInfo);
                            continue;
                        }
                        MemberModel newInfo;
                        // Organizers are inserted at index 0 and presenters appended, so
                        // organizers precede presenters under the host header; with two organizers
                        // the later one in the loop ends up first. Members of any other role get
                        // no joined row.
                        if (PermissionRole.ORGANIZER.equals(member.getPermissionRole())) {
                            newInfo = new MemberModel();
                            newInfo.setData(member);
                            newInfo.setIsChinese(isChinese);
                            newInfo.setType(0);
                            joinedModels.add(0, newInfo);
                        } else if (PermissionRole.PRESENTER.equals(member.getPermissionRole())) {
                            newInfo = new MemberModel();
                            newInfo.setData(member);
                            newInfo.setIsChinese(isChinese);
                            newInfo.setType(0);
                            joinedModels.add(newInfo);
                        } else if (PermissionRole.ATTENDEE.equals(member.getPermissionRole())) {
                            newInfo = new MemberModel();
                            newInfo.setData(member);
                            newInfo.setIsChinese(isChinese);
                            newInfo.setType(0);
                            attendeeModels.add(newInfo);
                        } else if (PermissionRole.CAST_VIEWER.equals(member.getPermissionRole())) {
                            newInfo = new MemberModel();
                            newInfo.setData(member);
                            newInfo.setIsChinese(isChinese);
                            newInfo.setType(0);
                            castViewModels.add(newInfo);
                        }

                        //  mic on，可视作举手
                        if (MediaFilter.UNBLOCKING.equals(member.getAudioIngressFilter()) &&
                                //  会议模式下需为举手发言模式，研讨会时不做限制
                                ConferenceViewSpeakMode.HAND_UP.equals(ServiceManager.getCallService().getConfSpeakMode()) &&
                                Profile.CONFERENCE.equals(ServiceManager.getCallService().getConfProfile())) {
                            // In a conference profile an unblocked audio filter counts as a raised
                            // hand only in hand-up speak mode; the seminar check below has no
                            // speak-mode condition. The two checks need different profiles, so a
                            // member is added at most once.
                            newInfo = new MemberModel();
                            newInfo.setData(member);
                            newInfo.setIsChinese(isChinese);
                            newInfo.setType(3);
                            handModels.add(newInfo);
                        }
                        if (MediaFilter.UNBLOCKING.equals(member.getAudioIngressFilter()) &&
                                Profile.SEMINAR.equals(ServiceManager.getCallService().getConfProfile())) {
                            newInfo = new MemberModel();
                            newInfo.setData(member);
                            newInfo.setIsChinese(isChinese);
                            newInfo.setType(3);
                            handModels.add(newInfo);
                        }
                    }

                    // Builds the joined rows as header-plus-section: e.g. 1 organizer and 2
                    // presenters give a host header formatted with 3, then those three rows, then
                    // the guest header and attendee rows. The cast-viewer section is added only in
                    // a seminar.
                    List<MemberModel> allJoinedModels = new ArrayList<>();
                    MemberModel hostHeaderModel = new MemberModel();
                    hostHeaderModel.setType(1);
                    hostHeaderModel.setHeaderText(AppWrapper.getString(R.string.tk_member_host_header, joinedModels.size()));
                    allJoinedModels.add(hostHeaderModel);
                    allJoinedModels.addAll(joinedModels);

                    MemberModel guestHeaderModel = new MemberModel();
                    guestHeaderModel.setType(1);
                    guestHeaderModel.setHeaderText(AppWrapper.getString(R.string.tk_member_guest_header, attendeeModels.size()));
                    allJoinedModels.add(guestHeaderModel);
                    allJoinedModels.addAll(attendeeModels);
                    if (Profile.SEMINAR.equals(ServiceManager.getCallService().getConfProfile())) {
                        MemberModel castViewHeaderModel = new MemberModel();

                        castViewHeaderModel.setType(1);
                        castViewHeaderModel.setHeaderText(AppWrapper.getString(R.string
                                .tk_member_castviewer_header, castViewModels.size()));
                        allJoinedModels.add(castViewHeaderModel);
                        allJoinedModels.addAll(castViewModels);
                    }

                    // Sorting happens before the bar rows are inserted, so each bar stays at index
                    // 0 and is never compared.
                    Collections.sort(lobbyModels, lobbyComparator);
                    Collections.sort(handModels, handupComparator);
                    boolean showExtendBar = PermissionRole.PRESENTER.equals(ServiceManager.getCallService().curGetRole()) ||
                            PermissionRole.ORGANIZER.equals(ServiceManager.getCallService().curGetRole());
                    // The size is taken before the bar is added, so the group count excludes the
                    // bar: 3 waiting members give a count of 3 while a presenter or organizer sees
                    // 4 rows.
                    int lobbySize = lobbyModels.size();
                    if (lobbyModels.size() > 0 && showExtendBar) {
                        lobbyModels.add(0, MemberModel.createLobbyBar());
                    }
                    // The hand-up count and bar are set only when handupVisiable() is true;
                    // otherwise handupSize stays 0, though handModels is still passed to the
                    // adapter.
                    int handupSize = 0;
                    boolean handupVisiable = handupVisiable();
                    if (handupVisiable) {
                        handupSize = handModels.size();
                        if (handModels.size() > 0) {
                            handModels.add(0, MemberModel.createHandupBar());
                        }
                    }

                    memberAdapter.updateJoinedList(allJoinedModels);
                    memberAdapter.updateHallList(lobbyModels);
                    memberAdapter.updateHandupList(handModels);
                    // The group list is rebuilt on each refresh; the hand-up group is added only
                    // when visible and the current member is not held on. handupVisiable being
                    // true means curGetInfo() was non-null when it was checked.
                    List<GroupModel> groupModes = new ArrayList<>();
                    GroupModel joinedGroup = new GroupModel();
                    joinedGroup.setCount(joinedModels.size() + attendeeModels.size() + castViewModels.size());
                    joinedGroup.setType(0);
                    groupModes.add(joinedGroup);
                    GroupModel lobbyGroup = new GroupModel();
                    lobbyGroup.setCount(lobbySize);
                    lobbyGroup.setType(1);
                    groupModes.add(lobbyGroup);
                    GroupModel handupGroup = new GroupModel();
                    if (handupVisiable && !ServiceManager.getCallService().curGetInfo().isHoldOn()) {
                        handupGroup.setCount(handupSize);
                        handupGroup.setType(2);
                        groupModes.add(handupGroup);
                    }

                    memberAdapter.updateGroupList(groupModes);
                    // Re-expands the joined group after each rebuild.
                    mListView.expandGroup(0);
                }
            });
        }
    });

    /**
     * View changes, full loads and user changes re-check the bottom bar and schedule a refetch;
     * role changes only re-evaluate the chat icon.
     */
    private IConferenceListener mConfLsner = new ConferenceLsnrAdapter() {

        @Override
        public void onConferenceViewChange(ConferenceView conferenceView) {
            initBottomBar();
            mGetConfMemberListTask.trigger();
        }

        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> attendees) {
            initBottomBar();
            mGetConfMemberListTask.trigger();
        }

        @Override
        public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {
            initBottomBar();
            mGetConfMemberListTask.trigger();
        }

        @Override
        public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {
            refreshChatIcon();
        }

        @Override
        public void onCurHoldonChange(boolean isHoldon, boolean isFirst) {
            // When this user is held on the screen closes. Otherwise only the chat icon is
            // re-evaluated.
            if (isHoldon) {
                // The existing comment covers the branch; closing here also ends the member
                // listeners via onDestroy.
                finish();
            } else {
                refreshChatIcon();
            }
        }
    };

    /**
     * A new message shows the unread dot directly, without querying the count, as long as the chat
     * icon is visible; a finished fetch re-queries the real count through initChatRedDot.
     */
    private IChatListener mChatListener = new ChatLsnrAdapter() {
        @Override
        public void onReceiveMessage(ChatMessageItem chatMessageItem) {
            if (mIvChat.getVisibility() == View.GONE) {
                return;
            }
            mMsgView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFetchFinish() {
            initChatRedDot();
        }
    };
}

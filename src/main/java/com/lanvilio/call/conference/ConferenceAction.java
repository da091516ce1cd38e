/*
 * Turns conference-management taps into call-service requests and menu sheets, all shown through
 * the one activity passed to the constructor. Menu sheets are built lazily on the first tap, given
 * a click listener once, then reused. Before each show, the sheet is rebound to the member it acts
 * on, and the listener reads that member back from the sheet, so later taps target the right
 * person. A chosen item may log an analytics event and then sends an asynchronous call-service
 * request. Where a callback is built, a failure shows a toast and success does nothing. Bulk,
 * lobby and camera actions pass no failure callback, so their errors show nothing here.
 */
package com.lanvilio.call.conference;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.callback.CallBack;
import com.lanvilio.base.dialog.YDialogSheet;
import com.lanvilio.base.framework.YlCompatActivity;
import com.lanvilio.base.utils.ToastUtil;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.pop.CallDetailWindow;
import com.lanvilio.call.pop.HallMorePopWindow;
import com.lanvilio.call.pop.HandupMorePopWindow;
import com.lanvilio.call.pop.HandupPopWindow;
import com.lanvilio.call.pop.InviteWindow;
import com.lanvilio.call.pop.MemberMorePopWindow;
import com.lanvilio.call.utils.TempValueManager;
import com.lanvilio.module.common.service.IContactService;
import com.lanvilio.module.common.view.menu.InnerListView;
import com.lanvilio.module.common.view.menu.PopWindow;
import com.lanvilio.ylmodulebase.router.ModuleManager;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.utils.analytic.AnalyticsManager;
import com.lanvilio.yltalk.R;

public class ConferenceAction {
    /**
     * Supplies the fragment manager used to show every sheet and the context passed to analytics
     * events.
     */
    private YlCompatActivity mActivity;
    /**
     * Each popup field here starts null and is created on its first use, then kept and reused, so
     * its menu listener is registered only once.
     */
    private MemberMorePopWindow mMoreWindow;
    private HandupPopWindow mHandupWindow;
    private HandupMorePopWindow mHandupMorePopWindow;
    private InviteWindow mInviteWindow;
    /**
     * Unlike the other sheets, replaced with a new instance on every removal request.
     */
    private YDialogSheet mKickConfirmSheet;
    private HallMorePopWindow mHallMorePopWindow;
    private CallDetailWindow mShareConference;

    public ConferenceAction(YlCompatActivity activity) {
        mActivity = activity;
    }

    /**
     * Shows the per-member management menu, but only to the organizer or a presenter; for anyone
     * else the tap is ignored silently. The role check runs on every call, before the sheet is
     * created or updated.
     */
    public void performClickMoreWindow(final MemberModel memberModel) {
        final boolean isPresneter = PermissionRole.PRESENTER
                .equals(ServiceManager.getCallService().curGetRole());
        if (!ServiceManager.getCallService().curIsOrganizer() && !isPresneter) {
            return;
        }
        // The listener is attached only when the sheet is first built, so it must not capture this
        // call's memberModel; it reads the member from the sheet instead, and update() below
        // refreshes that member.
        if (mMoreWindow == null) {
            mMoreWindow = new MemberMorePopWindow();
            mMoreWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                @Override
                public void onMenuClick(BaseAdapter adapter, View view, int position,
                                        long id) {
                    PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                    // type 2 is the cancel item
                    if (item.type != PopWindow.Item.TYPE_CANCEL) {
                        // The member comes from the sheet, set by the most recent update() call,
                        // not from the memberModel of the call that built this listener.
                        final RoomMember userDetail = mMoreWindow.getMemberModel().getData();
                        int itemId = item.tag;
                        switch (itemId) {
                            case MemberMorePopWindow.TAG_CLOSE_AUDIO_RECV:
                                AnalyticsManager.onEvent(mActivity, "Meeting_ManagementMember_ClosedSound");
                                // Toggle items pick their direction by their label. If the label
                                // equals the mute-mic string, the request passes false; any other
                                // label passes true. The failure toast matches the direction
                                // taken.
                                if (AppWrapper.getString(R.string.tk_member_more_mute_mic)
                                        .equals(item.text)) {
                                    ServiceManager.getCallService().setAudioRecvState(userDetail, false,
                                            new CallBack<Void, Integer>() {
                                                @Override
                                                public void onSuccess(Void obj) {
                                                }

                                                @Override
                                                public void onFailure(Integer err) {
                                                    ToastUtil.toast(AppWrapper.getApp(),
                                                            R.string.tk_member_more_mute_mic_failed);
                                                }
                                            });
                                } else {
                                    ServiceManager.getCallService().setAudioRecvState(userDetail, true,
                                            new CallBack<Void, Integer>() {
                                                @Override
                                                public void onSuccess(Void obj) {
                                                }

                                                @Override
                                                public void onFailure(Integer err) {
                                                    ToastUtil.toast(AppWrapper.getApp(),
                                                            R.string.tk_member_more_cancel_mute_mic_failed);
                                                }
                                            });
                                }
                                break;
                            // Moves the member to the lobby; only a failure is reported.
                            case MemberMorePopWindow.TAG_SET_HOLD_ON:
                                AnalyticsManager.onEvent(mActivity, "Meeting_ManagementMember_MoveToLobby");
                                ServiceManager.getCallService().moveUserToHobby(userDetail,
                                        new CallBack<Void, Integer>() {
                                            @Override
                                            public void onSuccess(Void obj) {
                                            }

                                            @Override
                                            public void onFailure(Integer err) {
                                                ToastUtil.toast(AppWrapper.getApp(),
                                                        R.string.tk_member_more_hold_on_failed);
                                            }
                                        });
                                break;
                            case MemberMorePopWindow.TAG_FOCUS_VIDEO:
                                AnalyticsManager.onEvent(mActivity, "Meeting_ManagementMember_FocusVideo");
                                // Same label test as the audio item: a label equal to the
                                // focus-video string requests focus (true), and any other label
                                // cancels focus (false).
                                if (AppWrapper.getString(R.string.tk_member_more_focus_video)
                                        .equals(item.text)) {
                                    ServiceManager.getCallService().focusVideo(userDetail, true,
                                            new CallBack<Void, Integer>() {
                                                @Override
                                                public void onSuccess(Void obj) {
                                                }

                                                @Override
                                                public void onFailure(Integer err) {
                                                    ToastUtil.toast(AppWrapper.getApp(),
                                                            R.string.tk_member_more_focus_video_failed);
                                                }
                                            });
                                } else {
                                    ServiceManager.getCallService().focusVideo(userDetail, false,
                                            new CallBack<Void, Integer>() {
                                                @Override
                                                public void onSuccess(Void obj) {
                                                }

                                                @Override
                                                public void onFailure(Integer err) {
                                                    ToastUtil.toast(AppWrapper.getApp(),
                                                            R.string.tk_member_more_cancel_focus_video_failed);
                                                }
                                            });
                                }
                                break;
                            // The three role items differ only in the PermissionRole passed and
                            // the failure string. Only the presenter and attendee items log an
                            // analytics event.
                            case MemberMorePopWindow.TAG_SET_PRESENT:
                                AnalyticsManager
                                        .onEvent(mActivity, "Meeting_ManagementMember_SetAsModerator");
                                ServiceManager.getCallService().setUserRole(userDetail,
                                        PermissionRole.PRESENTER,
                                        new CallBack<Void, Integer>() {
                                            @Override
                                            public void onSuccess(Void obj) {
                                            }

                                            @Override
                                            public void onFailure(Integer err) {
                                                ToastUtil.toast(AppWrapper.getApp(),
                                                        R.string.tk_member_more_set_present_failed);
                                            }
                                        });
                                break;
                            case MemberMorePopWindow.TAG_SET_ATTENDEE:
                                AnalyticsManager.onEvent(mActivity, "Meeting_ManagementMember_SetAsAttendee");
                                ServiceManager.getCallService().setUserRole(userDetail, PermissionRole.ATTENDEE
                                        , new CallBack<Void, Integer>() {
                                    @Override
                                    public void onSuccess(Void obj) {
                                    }

                                    @Override
                                    public void onFailure(Integer err) {
                                        ToastUtil.toast(AppWrapper.getApp(),
                                                R.string.tk_member_more_set_guest_failed);
                                    }
                                });
                                break;
                            case MemberMorePopWindow.TAG_SET_CAST_VIEWER:
                                ServiceManager.getCallService().setUserRole(userDetail, PermissionRole.CAST_VIEWER, new CallBack<Void, Integer>() {
                                    @Override
                                    public void onSuccess(Void obj) {

                                    }

                                    @Override
                                    public void onFailure(Integer err) {
                                        ToastUtil.toast(AppWrapper.getApp(),R.string.tk_member_more_set_cast_viewer_failed);
                                    }
                                });
                                break;
                            case MemberMorePopWindow.TAG_SET_LECTURER:
                                // A label equal to the set-lecture string makes the member a
                                // lecturer (true); any other label removes that status (false).
                                if (AppWrapper.getString(R.string.tk_member_more_set_lecture)
                                        .equals(item.text)) {
                                    ServiceManager.getCallService().setUserLecturer(userDetail, true,
                                            new CallBack<Void, Integer>() {
                                                @Override
                                                public void onSuccess(Void obj) {
                                                }

                                                @Override
                                                public void onFailure(Integer err) {
                                                    ToastUtil.toast(AppWrapper.getApp(),
                                                            R.string.tk_member_more_set_lecture_failed);
                                                }
                                            });
                                } else {
                                    ServiceManager.getCallService().setUserLecturer(userDetail, false,
                                            new CallBack<Void, Integer>() {
                                                @Override
                                                public void onSuccess(Void obj) {
                                                }

                                                @Override
                                                public void onFailure(Integer err) {
                                                    ToastUtil.toast(AppWrapper.getApp(),
                                                            R.string.tk_member_more_cancel_lecture_failed);
                                                }
                                            });
                                }
                                break;
                            // Removal needs confirmation, so this case only opens the confirm
                            // sheet; the kick request is sent from that sheet.
                            case MemberMorePopWindow.TAG_REMOVE:
                                //移除
                                AnalyticsManager.onEvent(mActivity, "Meeting_ManagementMember_Remove");
                                performClickRemoveUser(userDetail);
                                break;

                        }
                    }
                    // Reached for every tap, including cancel and any tag that no case matches, so
                    // the sheet always closes after a choice.
                    mMoreWindow.dismiss();
                }
            });
        }
        // update() must run before show() so that the listener above acts on this member.
        mMoreWindow.update(memberModel);
        mMoreWindow.show(mActivity.getSupportFragmentManager());
    }

    /**
     * Handles a tap on a member's microphone in three cases. An UNBLOCKING audio filter on the
     * current user does nothing. UNBLOCKING on anyone else opens the hand-up sheet to allow or
     * refuse. Any other filter toggles the member's send state directly.
     */
    public void performClickMicMute(MemberModel memberModel) {
        final RoomMember member = memberModel.getData();
        if (MediaFilter.UNBLOCKING.equals(member.getAudioIngressFilter())
                && member.isCurrentUser()) {
            return;
        }
        if (MediaFilter.UNBLOCKING.equals(member.getAudioIngressFilter())) {
            showHandupWindow(memberModel);
        } else {
            // If the filter is BLOCK, false is passed and the failure toast uses the unmute string.
            // Any other filter passes true and uses the mute string.
            final boolean isMuting = !MediaFilter.BLOCK.equals(member.getAudioIngressFilter());
            ServiceManager.getCallService().setAudioSendState(member, isMuting,
                    new CallBack<Void, Integer>(mActivity.getReleasable()) {
                        @Override
                        public void onSuccess(Void obj) {
                        }

                        @Override
                        public void onFailure(Integer err) {
                            if (isMuting) {
                                ToastUtil.toast(AppWrapper.getApp(),
                                        R.string.tk_member_mute_audio_failed);
                            } else {
                                ToastUtil.toast(AppWrapper.getApp(),
                                        R.string.tk_member_unmute_audio_failed);
                            }
                        }
                    });
        }
    }

    /**
     * Opens the allow/refuse sheet for a member's speak request. As with the member menu, the
     * listener is attached once and reads the member bound to the sheet at show time.
     */
    public void showHandupWindow(MemberModel memberModel) {
        if (mHandupWindow == null) {
            mHandupWindow = new HandupPopWindow();
            mHandupWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                @Override
                public void onMenuClick(BaseAdapter adapter, View view, int position,
                                        long id) {
                    PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                    if (item.type != PopWindow.Item.TYPE_CANCEL) {
                        final RoomMember userDetail = mHandupWindow.getMemberModel().getData();
                        // tag 100 is the allow item
                        final boolean allow = HandupPopWindow.TAG_ALLOW == item.tag;
                        // The request sends the negation, so allow passes false and refuse passes
                        // true. These are the same values that performClickHandupAllow and
                        // performClickHandupRefuse use.
                        final boolean isAllowSend = allow;
                        ServiceManager.getCallService().setAudioSendState(userDetail, !isAllowSend,
                                new CallBack<Void, Integer>() {
                                    @Override
                                    public void onSuccess(Void obj) {
                                    }

                                    @Override
                                    public void onFailure(Integer err) {
                                        if (allow) {
                                            ToastUtil.toast(AppWrapper.getApp(),
                                                    R.string.tk_member_mic_allow_failed);
                                        } else {
                                            ToastUtil.toast(AppWrapper.getApp(),
                                                    R.string.tk_member_mic_refuse_failed);
                                        }
                                    }
                                });
                    }
                    // Reached on every tap, cancel included.
                    mHandupWindow.dismiss();
                }
            });
        }
        // Binding must happen before show so that the listener targets this member.
        mHandupWindow.bindMmeberMode(memberModel);
        mHandupWindow.show(mActivity.getSupportFragmentManager());
    }

    /**
     * Opens a sheet in which every non-cancel item refuses all pending speak requests. No item tag
     * is checked, so any such entry has the same effect as performOnClickHandupRefuseAll.
     */
    public void performOnClickHandupMore() {
        if (mHandupMorePopWindow == null) {
            mHandupMorePopWindow = new HandupMorePopWindow();
            mHandupMorePopWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                @Override
                public void onMenuClick(BaseAdapter adapter, View view, int position,
                                        long id) {
                    PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                    if (item.type != PopWindow.Item.TYPE_CANCEL) {
                        ServiceManager.getCallService().refuseAllSpeakRequest();
                    }
                    mHandupMorePopWindow.dismiss();
                }
            });
        }
        mHandupMorePopWindow.show(mActivity.getSupportFragmentManager());
    }

    /**
     * Lobby bulk menu: the allow-all tag admits everyone waiting, and every other non-cancel tag
     * removes everyone. Both requests pass a null callback, so failures show nothing.
     */
    public void performOnClickHallMore() {
        if (mHallMorePopWindow == null) {
            mHallMorePopWindow = new HallMorePopWindow();
            mHallMorePopWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                @Override
                public void onMenuClick(BaseAdapter adapter, View view, int position,
                                        long id) {
                    PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                    if (item.type != PopWindow.Item.TYPE_CANCEL) {
                        // tag 200 is the allow-all item
                        if (HallMorePopWindow.TAG_ALLOW_ALL == item.tag) {
                            ServiceManager.getCallService().grantedAllLobbyUser(null);
                        } else {
                            ServiceManager.getCallService().kickAllHobbyUser(null);
                        }
                    }
                    mHallMorePopWindow.dismiss();
                }
            });
        }
        mHallMorePopWindow.show(mActivity.getSupportFragmentManager());
    }

    /**
     * The methods from here through performClickLobbyRefuse act at once, with no sheet and no role
     * check. None of them passes a failure callback, so an error shows nothing here.
     */
    public void performOnClickHandupRefuseAll() {
        // 拒绝所有人发言
        ServiceManager.getCallService().refuseAllSpeakRequest();
    }

    public void performOnClickLobbyAllowAll() {
        // 允许大厅所有人入会
        ServiceManager.getCallService().grantedAllLobbyUser(null);
    }

    public void performOnClickLobbyRefuseAll() {
        // 踢出大厅人
        ServiceManager.getCallService().kickAllHobbyUser(null);
    }

    /**
     * Mutes everyone; performOnClickCancelMuteAll below reverses it. Both pass a null callback.
     */
    public void performOnClickMuteAll() {
        ServiceManager.getCallService().muteAll(null);
    }

    public void performOnClickCancelMuteAll() {
        ServiceManager.getCallService().unmuteAll(null);
    }

    /**
     * Toggles a member's camera. A BLOCK video filter sends false and records a camera-unmuting
     * tap; any other filter sends true and records a camera-muting tap.
     */
    public void performOnClickMuteCamera(MemberModel memberModel) {
        // 切换摄像头禁止状态
        final boolean cancelMute = MediaFilter.BLOCK.equals(memberModel.getData().getVideoIngressFilter());
        if (cancelMute) {
            ServiceManager.getCallService().setVideoSendState(memberModel.getData(), false, null);
            // The flag is set right after the request is issued, without waiting for its outcome,
            // since no callback is passed.
            TempValueManager.getInstance().setClickCameraUnmuting(true);
        } else {
            ServiceManager.getCallService().setVideoSendState(memberModel.getData(), true, null);
            TempValueManager.getInstance().setClickCameraMuting(true);
        }
    }

    /**
     * Admits one lobby member through grantedHobbyUser.
     */
    public void performClickHobbyAllow(MemberModel memberModel) {
        // 同意入会
        ServiceManager.getCallService().grantedHobbyUser(memberModel.getData(), null);
    }

    /**
     * Uses the same kickUser call as the member-menu removal, but with no confirmation sheet and
     * no failure toast.
     */
    public void performClickLobbyRefuse(MemberModel memberModel) {
        // 大厅踢人
        ServiceManager.getCallService().kickUser(memberModel.getData(), null);
    }

    /**
     * Opens the invite menu. The contacts entry needs the contact module found through the router.
     * Invite-other starts an activity for a result with the call activity's request code. Share
     * opens the conference details sheet.
     */
    public void performClickInvite() {
        if (mInviteWindow == null) {
            mInviteWindow = new InviteWindow();
            mInviteWindow.setMenuListner(new InnerListView.OnItemClickListener() {
                @Override
                public void onMenuClick(BaseAdapter adapter, View view, int position,
                                        long id) {
                    PopWindow.Item item = (PopWindow.Item) adapter.getItem(position);
                    if (item.type != PopWindow.Item.TYPE_CANCEL) {
                        if (item.tag == InviteWindow.TAG_INVITE_CONTACT) {
                            AnalyticsManager.onEvent(mActivity,
                                    "Meeting_ManagementMember_Invitation_Contact");
                            // The contact module is looked up on each tap; when it is not found, a
                            // toast is shown instead of the invite screen.
                            IContactService contactService = (IContactService) ModuleManager.
                                    getService("/ylcontacts/service");
                            if (contactService == null) {
                                ToastUtil.toast(AppWrapper.getApp(), R.string.contact_not_found);
                                return;
                            }
                            contactService.startConferenceInviteActivity(mActivity);
                        } else if (item.tag == InviteWindow.TAG_INVITE_OTHER) {
                            AnalyticsManager.onEvent(mActivity,
                                    "Meeting_ManagementMember_Invitation_Other");
                            InviteOtherActivity.start(mActivity, CallActivity.REQ_CODE_INVITEOTHER);
                        } else if (item.tag == InviteWindow.TAG_INVITE_SHARE) {
                            AnalyticsManager.onEvent(mActivity,
                                    "Meeting_ManagementMember_Invitation_Information");
                            showShareConferenceWindow();
                        }
                    }
                    mInviteWindow.dismiss();
                }
            });
        }
        // state 2 means logged in
        boolean isLogin = 2 ==
                ServiceManager.getAccountService().getState();
        // The contacts entry is enabled or disabled on every call, so a login or logout since the
        // last show is reflected.
        if (isLogin) {
            mInviteWindow.setEnableInviteContacts(true);
        } else {
            mInviteWindow.setEnableInviteContacts(false);
        }
        // Skipping show while the sheet is already added keeps a repeated tap from adding the same
        // sheet again.
        if (mInviteWindow.isAdded()) {
            return;
        }
        mInviteWindow.show(mActivity.getSupportFragmentManager());
    }



    /**
     * Lazily creates the conference details sheet and shows it unless it is already added. No menu
     * listener is set on it here.
     */
    private void showShareConferenceWindow() {
        if (mShareConference == null) {
            mShareConference = new CallDetailWindow();
        }
        if (mShareConference.isAdded()) {
            return;
        }
        mShareConference.show(mActivity.getSupportFragmentManager());
    }

    /**
     * Allows a member's speak request directly, without the hand-up sheet, by passing false as the
     * send-state argument. A failure shows the allow-failed toast.
     */
    public void performClickHandupAllow(MemberModel memberModel) {
        final RoomMember userDetail = memberModel.getData();
        ServiceManager.getCallService().setAudioSendState(userDetail, false,
                new CallBack<Void, Integer>() {
                    @Override
                    public void onSuccess(Void obj) {
                    }

                    @Override
                    public void onFailure(Integer err) {
                        ToastUtil.toast(AppWrapper.getApp(),
                                R.string.tk_member_mic_allow_failed);
                    }
                });
    }

    /**
     * Does the opposite of performClickHandupAllow: it passes true and shows the refuse-failed
     * toast on failure.
     */
    public void performClickHandupRefuse(MemberModel memberModel) {
        final RoomMember userDetail = memberModel.getData();
        // 解除允许发言
        ServiceManager.getCallService().setAudioSendState(userDetail, true,
                new CallBack<Void, Integer>() {
                    @Override
                    public void onSuccess(Void obj) {
                    }

                    @Override
                    public void onFailure(Integer err) {
                        ToastUtil.toast(AppWrapper.getApp(),
                                R.string.tk_member_mic_refuse_failed);
                    }
                });
    }

    /**
     * Asks for confirmation before kicking; the request is sent only from the sheet's confirm
     * button.
     */
    private void performClickRemoveUser(final RoomMember userDetail) {
        String userName = userDetail.getMemberInfo().getDisplayText();
        // A new sheet is built for every removal, so the listener below always holds this member.
        mKickConfirmSheet = new YDialogSheet();
        // TextUtils.isEmpty also catches null, so a missing display name becomes an empty string
        // in the notice instead of the text "null".
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        mKickConfirmSheet.setMessage(AppWrapper.getString(R.string.tk_member_kick_notice,
                userName));
        mKickConfirmSheet.setOnDialogListener(new YDialogSheet.OnDialogListener() {
            @Override
            public void onClickConfirm(YDialogSheet dialog) {
                ServiceManager.getCallService().kickUser(userDetail, new CallBack<Void, Integer>() {
                    @Override
                    public void onSuccess(Void obj) {

                    }

                    @Override
                    public void onFailure(Integer errorCode) {
                        // The base failure handling runs first, then the toast.
                        super.onFailure(errorCode);
                        ToastUtil.toast(AppWrapper.getApp(),
                                R.string.tk_member_more_remove_failed);
                    }
                });
                // The sheet closes as soon as the request is issued, before any result arrives.
                dialog.dismiss();
            }
        });
        mKickConfirmSheet.show(mActivity.getSupportFragmentManager());
    }
}

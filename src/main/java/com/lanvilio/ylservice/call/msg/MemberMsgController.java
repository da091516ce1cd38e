/*
 * Routes room-member lists to per-member change trackers. The current user goes to one
 * CurMemberMsgDispatch kept for the controller's lifetime; every other member gets an
 * OtherMemberMsg stored under its member-info entity. add must run for a member before filter,
 * because filter only looks up an existing tracker, and remove drops the tracker and may report a
 * failed invite.
 */
package com.lanvilio.ylservice.call.msg;

import android.text.TextUtils;

import com.vc.sdk.RoomMember;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.call.MultiCallService;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.utils.Function;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemberMsgController {

    private MultiCallService mService;

    private CurMemberMsgDispatch curMemberMsgDispatch;
    /**
     * Keyed by entity; add replaces any tracker already stored for that entity with a new one.
     */
    private Map<String ,OtherMemberMsg> otherMemberMsg = new ConcurrentHashMap<>();

    public MemberMsgController(MultiCallService service) {
        mService = service;
        curMemberMsgDispatch = new CurMemberMsgDispatch(service);
    }

    public void add(ArrayList<RoomMember> members) {
        for (final RoomMember member : members) {
            if (member.isCurrentUser()){
                curMemberMsgDispatch.filter(member, true);
            } else {
                 // A new tracker is built on every add, so re-adding a member starts its cached
                 // state over before the first filter.
                 OtherMemberMsg otherMemberMsg = new OtherMemberMsg(mService, member);
                 this.otherMemberMsg.put(member.getMemberInfo().getEntity(), otherMemberMsg);
                otherMemberMsg.filter(member, true);
            }
        }
    }

    public void remove(ArrayList<RoomMember> members, String requestId) {
        for (final RoomMember member : members) {
            otherMemberMsg.remove(member.getMemberInfo().getEntity());
            // Posts onInviteUserFailed only when requestId is non-empty, equals the member's
            // request uuid and the biz code is not 900200; the map entry is removed in every case.
            if (!TextUtils.isEmpty(requestId) && requestId.equals(member.getRequestUuid()) && member.getBizCode() != 900200) {
                YLog.i("ConferenceService", "invite failed : " + member.getMemberInfo().getDisplayText() + ", " +
                        member.getMemberInfo().getDisplayNumber() + ", error " + member.getBizCode());
                mService.postConferenceEvent(new Function<IConferenceListener>() {
                    @Override
                    public void doSomething(IConferenceListener listener) {
                        listener.onInviteUserFailed(member, member.getBizCode());
                    }
                });
            }
        }
    }

    public void filter(ArrayList<RoomMember> members) {
        for (final RoomMember member : members) {
            if (member.isCurrentUser()) {
                curMemberMsgDispatch.filter(member, true);
            } else {
                // Looks up the tracker made by add; no tracker is created here.
                OtherMemberMsg otherMemberMsg = this.otherMemberMsg.get(member.getMemberInfo().getEntity());
                otherMemberMsg.filter(member, true);
            }
        }
    }
}

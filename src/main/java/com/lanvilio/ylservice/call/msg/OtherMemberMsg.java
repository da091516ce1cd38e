/*
 * Keeps the last known state of one remote conference member and turns changes between successive
 * RoomMember snapshots into listener events. Each filter call compares a fresh snapshot with the
 * fields saved by the previous call, then overwrites them. When a value differs and the caller
 * passes filter as true, the matching on...Change method logs the change and posts a Function
 * through MultiCallService.postConferenceEvent; that Function later calls the IConferenceListener
 * with the stored roomMember and the changed values.
 */
package com.lanvilio.ylservice.call.msg;

import com.vc.sdk.DemoStateRole;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomSharerType;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.call.MultiCallService;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.utils.Function;

public class OtherMemberMsg {
    /**
     * Every event from this object goes through this service.
     */
    private MultiCallService mService;

    /**
     * Set once in the constructor and never replaced by filter, so listener callbacks and log
     * lines use this object rather than the snapshot passed to filter.
     */
    private RoomMember roomMember;


    /**
     * These fields hold the values seen on the last filter call. Until the first call they are
     * null or false.
     */
    private PermissionRole permissionRole;
    private MediaFilter audioIngressFilter;
    private MediaFilter audioEgressFilter;
    private MediaFilter videoIngressFilter;
    private MediaFilter videoEgressFilter;
    private DemoStateRole demoStateRole;
    private boolean focus;

    private boolean holdon;
    private boolean share;
    private boolean isDialingIn;
    private boolean isDialingOut;

    /**
     * The state fields are not filled in here, so the first filter call compares against null and
     * false.
     */
    public OtherMemberMsg(MultiCallService service, RoomMember roomMember) {
        this.mService = service;
        this.roomMember = roomMember;
    }

    /**
     * With filter set to false, the method only records the snapshot as the new baseline and posts
     * nothing. This lets a caller prime the state without announcing it, so later calls report
     * only real transitions.
     */
    public void filter(RoomMember srcRoomMember, boolean filter) {

        PermissionRole temp = srcRoomMember.getPermissionRole();
        // On the first call with filter true, permissionRole is null, so a change from null to the
        // snapshot's role is reported.
        if (!temp.equals(permissionRole) && filter) {
            onPermissionRoleChange(permissionRole, temp);
        }
        // The baseline is updated whether or not an event fired. Without this, an unchanged value
        // would be reported again on every call.
        permissionRole = temp;

        MediaFilter temp1 = srcRoomMember.getAudioIngressFilter();
        // The extra check only looks at the old stored value. A move away from
        // MEDIA_FILTER_INVALID is stored but not reported, while a move to MEDIA_FILTER_INVALID is
        // reported. A null old value, as on the first call, still fires.
        if (!temp1.equals(audioIngressFilter) && filter
                && !MediaFilter.MEDIA_FILTER_INVALID.equals(audioIngressFilter)) {
            onAudioIngressFilterChange(audioIngressFilter, temp1);
        }
        audioIngressFilter = temp1;

        MediaFilter temp2 = srcRoomMember.getAudioEgressFilter();
        if (!temp2.equals(audioEgressFilter) && filter
                && !MediaFilter.MEDIA_FILTER_INVALID.equals(audioEgressFilter)) {
            onAudioEgressFilterChange(audioEgressFilter, temp2);
        }
        audioEgressFilter = temp2;


        MediaFilter temp3 = srcRoomMember.getVideoIngressFilter();
        if (!temp3.equals(videoIngressFilter) && filter
                && !MediaFilter.MEDIA_FILTER_INVALID.equals(videoIngressFilter)) {
            onVideoIngressFilterChange(videoIngressFilter, temp3);
        }
        videoIngressFilter = temp3;


        MediaFilter temp4 = srcRoomMember.getVideoEgressFilter();
        if (!temp4.equals(videoEgressFilter) && filter
                && !MediaFilter.MEDIA_FILTER_INVALID.equals(videoEgressFilter)) {
            onVideoEgressFilterChange(videoEgressFilter, temp4);
        }
        videoEgressFilter = temp4;

        DemoStateRole temp5 = srcRoomMember.getDemoStateRole();
        if (!temp5.equals(demoStateRole) && filter) {
            onDemoStateRoleChange(demoStateRole, temp5);
        }
        demoStateRole = temp5;


        boolean temp6 = srcRoomMember.isFocus();
        // Boolean fields start false, so on the first reporting call only members already in focus
        // produce an event. The same holds for the other boolean states below.
        if (temp6 != focus && filter) {
            onFocusStateChange(temp6);
        }
        focus = temp6;

        boolean temp7 = srcRoomMember.isHoldOn();
        if (temp7 != holdon && filter) {
            onHoldonStateChange(temp7);
        }
        holdon = temp7;


        final RoomSharerType sharerState = srcRoomMember.getSharerState();
        // Only COOP_SHARE and APPLICATION_SHARE count as sharing; any other type, or null, counts
        // as not sharing. A switch from COOP_SHARE to APPLICATION_SHARE maps true to true and
        // posts nothing.
        boolean share = (sharerState == RoomSharerType.COOP_SHARE) ||
                (sharerState == RoomSharerType.APPLICATION_SHARE);

        // The local share hides the field, so the field must be reached as this.share.
        if (share != this.share && filter) {
            onShareStateChange(share);
        }
        this.share = share;

        boolean dialingIn = srcRoomMember.isDialingIn();
        if (dialingIn != isDialingIn && filter) {
            onDailingInChange(dialingIn);
        }
        isDialingIn = dialingIn;

        boolean dialingOut = srcRoomMember.isDialingOut();
        if (dialingOut != isDialingOut && filter) {
            onDailingOutChange(dialingOut);
        }
        isDialingOut = dialingOut;
    }

    /**
     * The old and new values are final so the anonymous Function can keep them until the service
     * hands it a listener. This one log line leaves out the member's display number.
     */
    public void onPermissionRoleChange(final PermissionRole old, final PermissionRole nw) {
        YLog.i("ConferenceService", "onPermissionRoleChange " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherRoleChange(roomMember, old, nw);
            }
        });
    }


    public void onAudioIngressFilterChange(final MediaFilter old, final MediaFilter nw) {
        // getMemberInfo().getDisplayNumber() is read only for the log text. The listener receives
        // the whole roomMember.
        YLog.i("ConferenceService", "onAudioIngressFilterChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherAudioIngressChange(roomMember, old, nw);
            }
        });
    }

    public void onAudioEgressFilterChange(final MediaFilter old, final MediaFilter nw) {
        YLog.i("ConferenceService", "onAudioEgressFilterChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherAudioEgressChange(roomMember, old, nw);
            }
        });
    }

    /**
     * The video filter events work just like the audio ones: the arguments reach the listener
     * unchanged, in old-then-new order.
     */
    public void onVideoIngressFilterChange(final MediaFilter old, final MediaFilter nw) {
        YLog.i("ConferenceService", "onVideoIngressFilterChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherVideoIngressChange(roomMember, old, nw);
            }
        });
    }

    public void onVideoEgressFilterChange(final MediaFilter old, final MediaFilter nw) {
        YLog.i("ConferenceService", "onVideoEgressFilterChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherVideoEgressChange(roomMember, old, nw);
            }
        });
    }

    public void onDemoStateRoleChange(final DemoStateRole old, final DemoStateRole nw) {
        YLog.i("ConferenceService", "onDemoStateRoleChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherDemoStateRoleChange(roomMember, old, nw);
            }
        });
    }

    /**
     * Boolean events pass only the new value. Since filter calls this only on a change, the old
     * value is always the opposite one.
     */
    public void onFocusStateChange(final boolean focus) {
        YLog.i("ConferenceService", "onFocusStateChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + focus);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherFocusChange(roomMember, focus);
            }
        });
    }

    public void onHoldonStateChange(final boolean holdon) {
        YLog.i("ConferenceService", "onHoldonStateChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + holdon);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherHoldonChange(roomMember, holdon);
            }
        });
    }

    /**
     * isSharing is the result already reduced from the sharer type, so listeners never see which
     * share type caused the change.
     */
    public void onShareStateChange(final boolean isSharing) {
        YLog.i("ConferenceService", "onShareStateChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + isSharing);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherShareChange(roomMember, isSharing);
            }
        });
    }


    /**
     * Called from filter only when the dialing-in flag flips, with the new value.
     */
    public void onDailingInChange(final boolean nwIsDialingIn) {
        YLog.i("ConferenceService", "onDailingInChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + nwIsDialingIn);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherDailingInChange(roomMember, nwIsDialingIn);
            }
        });
    }


    /**
     * Posts to the listener's onOtherDialingOutChanger callback with the new dialing-out flag.
     */
    public void onDailingOutChange(final boolean nwIsDialingOut) {
        YLog.i("ConferenceService", "onDailingOutChange " + (roomMember.getMemberInfo().getDisplayNumber()) + " " + nwIsDialingOut);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener conferenceListener) {
                conferenceListener.onOtherDialingOutChanger(roomMember, nwIsDialingOut);
            }
        });
    }
}

/*
 * Tracks the current user's own room-member state and posts a listener event for each field that
 * changes. filter reads the permission role, the audio and video ingress and egress media filters,
 * the demo state role, focus, hold-on and sharing from a RoomMember, compares each with its cached
 * value, posts through MultiCallService.postConferenceEvent, then caches the new value. Enum
 * fields use SDK INVALID sentinels and the three flags use null to mark a value never seen, which
 * decides isFirst. The isPost flag lets a caller update the caches without posting, though hold-on
 * and sharing still post their first value.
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

public class CurMemberMsgDispatch {

    private MultiCallService mService;

    // middle dispatch object
    private PermissionRole permissionRole = PermissionRole.INVALID;
    /**
     * The four media filter caches are compared independently, so one member update can post up to
     * four filter events.
     */
    private MediaFilter audioIngressFilter = MediaFilter.MEDIA_FILTER_INVALID;
    private MediaFilter audioEgressFilter = MediaFilter.MEDIA_FILTER_INVALID;
    private MediaFilter videoIngressFilter = MediaFilter.MEDIA_FILTER_INVALID;
    private MediaFilter videoEgressFilter = MediaFilter.MEDIA_FILTER_INVALID;
    private DemoStateRole demoStateRole = DemoStateRole.DEMOSTATE_INVALID;
    /**
     * Boxed so null can mean no value seen yet, where the enum fields use INVALID instead.
     */
    private Boolean focus = null;
    private Boolean holdon = null;
    private Boolean share = null;

    public CurMemberMsgDispatch(MultiCallService service) {
        this.mService = service;
    }


    /**
     * Example with isPost true: a first call with role R posts (INVALID, R, true); another call
     * with R posts nothing for the role; a later role S posts (R, S, false). With isPost false
     * each enum field and focus is only cached, so the next posted call compares against that
     * silently stored value.
     */
    public void filter(RoomMember member, boolean isPost) {
        PermissionRole temp = member.getPermissionRole();
        // isPost is tested together with the change, so with isPost false no event goes out but
        // the cache still moves forward at the assignment below.
        if (!temp.equals(permissionRole) && isPost) {
            if (PermissionRole.INVALID.equals(permissionRole)) {
                onPermissionRoleChange(permissionRole, temp, true);
            } else {
                onPermissionRoleChange(permissionRole, temp, false);
            }
        }
        // Assigned after the post so the event carries the previous value as old.
        permissionRole = temp;

        MediaFilter atemp = member.getAudioIngressFilter();
        if (!atemp.equals(audioIngressFilter) && isPost) {
            if (MediaFilter.MEDIA_FILTER_INVALID.equals(audioIngressFilter)) {
                onAudioIngressFilterChange(audioIngressFilter, atemp, true);
            } else {
                onAudioIngressFilterChange(audioIngressFilter, atemp, false);
            }
        }
        audioIngressFilter = atemp;

        MediaFilter aetemp = member.getAudioEgressFilter();
        if (!aetemp.equals(audioEgressFilter) && isPost) {
            if (MediaFilter.MEDIA_FILTER_INVALID.equals(audioEgressFilter)) {
                onAudioEgressFilterChange(audioEgressFilter, aetemp, true);
            } else {
                onAudioEgressFilterChange(audioEgressFilter, aetemp, false);
            }
        }
        audioEgressFilter = aetemp;

        MediaFilter vitemp = member.getVideoIngressFilter();
        if (!vitemp.equals(videoIngressFilter) && isPost) {
            if (MediaFilter.MEDIA_FILTER_INVALID.equals(videoIngressFilter)) {
                onVideoIngressFilterChange(videoIngressFilter, vitemp, true);
            } else {
                onVideoIngressFilterChange(videoIngressFilter, vitemp, false);
            }
        }
        videoIngressFilter = vitemp;

        MediaFilter vetemp = member.getVideoEgressFilter();
        if (!vetemp.equals(videoEgressFilter) && isPost) {
            if (MediaFilter.MEDIA_FILTER_INVALID.equals(videoEgressFilter)) {
                onVideoEgressFilterChange(videoEgressFilter, vetemp, true);
            } else {
                onVideoEgressFilterChange(videoEgressFilter, vetemp, false);
            }
        }
        videoEgressFilter = vetemp;

        DemoStateRole demoStateRoletemp = member.getDemoStateRole();
        if (!demoStateRoletemp.equals(demoStateRole) && isPost) {
            if (DemoStateRole.DEMOSTATE_INVALID.equals(demoStateRole)) {
                onDemoStateRoleChange(demoStateRole, demoStateRoletemp, true);
            } else {
                onDemoStateRoleChange(demoStateRole, demoStateRoletemp, false);
            }
        }
        demoStateRole = demoStateRoletemp;

        boolean focustemp = member.isFocus();
        // Focus posts its first value only when isPost is true; a first call with isPost false
        // just stores it, and the next change is posted with isFirst false. The null test comes
        // first so the Boolean is never unboxed while null.
        if (focus == null && isPost) {
            onFocusStateChange(focustemp, true);
        } else if (focus != null && focus != focustemp && isPost) {
            onFocusStateChange(focustemp, false);
        }
        focus = focustemp;

        boolean holdontemp = member.isHoldOn();
        // Unlike focus, the first hold-on value is posted with isFirst true even when isPost is
        // false; only later changes depend on isPost.
        if (holdon == null) {
            onHoldonStateChange(holdontemp, true);
        } else if (holdon != holdontemp && isPost) {
            onHoldonStateChange(holdontemp, false);
        }
        holdon = holdontemp;

        RoomSharerType sharerType = member.getSharerState();
        // Only COOP_SHARE and APPLICATION_SHARE count as sharing; any other sharer type, including
        // null, gives false.
        boolean shareTemp = (sharerType == RoomSharerType.COOP_SHARE) || (sharerType == RoomSharerType.APPLICATION_SHARE);
        // Same first-time rule as hold-on: the first value is posted regardless of isPost.
        if (share == null) {
            onShareStateChange(shareTemp, true);
        } else if (share != shareTemp && isPost) {
            // 共享状态改变时
            onShareStateChange(shareTemp, false);
        }
        share = shareTemp;
    }

    // code for post conference event
    public void onPermissionRoleChange(final PermissionRole old, final PermissionRole nw, final boolean isFirst) {
        // The listener method is onCurRoleChange; each posting method here logs and forwards to a
        // matching onCur listener method, nothing more.
        YLog.i("ConferenceService", "onPermissionRoleChange " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurRoleChange(old, nw, isFirst);
            }
        });
    }

    public void onAudioIngressFilterChange(final MediaFilter old, final MediaFilter nw, final boolean isFirst) {
        YLog.i("ConferenceService", "onAudioIngressFilterChange " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurAudioIngressChange(old, nw, isFirst);
            }
        });
    }

    public void onAudioEgressFilterChange(final MediaFilter old, final MediaFilter nw, final boolean isFirst) {
        YLog.i("ConferenceService", "onAudioEgressFilterChange old " + old + ",new " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurAudioEgressChange(old, nw, isFirst);
            }
        });
    }

    public void onVideoIngressFilterChange(final MediaFilter old, final MediaFilter nw, final boolean isFirst) {
        YLog.i("ConferenceService", "onVideoIngressFilterChange " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurVideoIngressChange(old, nw, isFirst);
            }
        });
    }

    public void onVideoEgressFilterChange(final MediaFilter old, final MediaFilter nw, final boolean isFirst) {
        YLog.i("ConferenceService", "onVideoEgressFilterChange " + old + " -> " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurVideoEgressChange(old, nw, isFirst);
            }
        });
    }

    public void onDemoStateRoleChange(final DemoStateRole old, final DemoStateRole nw, final boolean isFirst) {
        YLog.i("ConferenceService", "onDemoStateRoleChange old " + old + ",new " + nw);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurDemoStateRoleChange(old, nw, isFirst);
            }
        });
    }

    /**
     * When reached from filter with isFirst false, the flag has flipped, so the previous value is
     * the opposite of focus.
     */
    public void onFocusStateChange(final boolean focus, final boolean isFirst) {
        YLog.i("ConferenceService", "onFocusStateChange  " + focus);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurFocusChange(focus, isFirst);
            }
        });
    }

    public void onHoldonStateChange(final boolean holdon, final boolean isFirst) {
        YLog.i("ConferenceService", "onHoldonStateChange  " + holdon);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurHoldonChange(holdon, isFirst);
            }
        });
    }

    /**
     * isSharing is the COOP_SHARE or APPLICATION_SHARE test made in filter, not the raw sharer
     * type.
     */
    public void onShareStateChange(final boolean isSharing, final boolean isFirst) {
        YLog.i("ConferenceService", "onShareStateChange " + isSharing);
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onCurShareChange(isSharing, isFirst);
            }
        });
    }
}

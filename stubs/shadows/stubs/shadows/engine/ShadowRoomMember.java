// Stand-in for the native engine vc_sdk_native: one member of a conference room (ShadowRoomController.Room). The
// member's state changes on the requests the app sends (mute, video, kick, lobby, role, focus, hand-up); each change
// is reported to the room's observers as a modified (or removed) member. Only the organizer may change others.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.UUID;

@Implements(className = "com.vc.sdk.RoomMember$CppProxy", isInAndroidSdk = false)
public class ShadowRoomMember {

    public static final class Member {
        final ShadowRoomController.Room room;
        final String name;
        final String entity;
        final boolean current;
        final RoomMember proxy;
        final String requestUuid = UUID.randomUUID().toString();
        final long answerTime = System.currentTimeMillis();
        PermissionRole role;
        boolean audioBlocked;
        boolean audioRequested;
        boolean videoBlocked;
        boolean audioEgressBlocked;
        boolean demonstrator;
        boolean focus;
        boolean inLobby;
        boolean inMeeting = true;
        RoomSharerType sharer = RoomSharerType.IDLE;
        long handUpTimestamp;
        long lobbyTimestamp;

        Member(ShadowRoomController.Room room, String name, String entity, PermissionRole role, boolean current) {
            this.room = room;
            this.name = name;
            this.entity = entity;
            this.role = role;
            this.current = current;
            this.proxy = Engine.proxy(RoomMember.class, this);
        }

        MemberInfo info() {
            return new MemberInfo(entity, name, entity, name, entity, Protocol.SIP, "", "", "", "sip:" + entity, "stand-in",
                    new Roles(role, demonstrator ? DemoStateRole.DEMOSTATE_DEMONSTRATOR : DemoStateRole.DEMOSTATE_AUDIENCE,
                            PresenterDemoStateRole.PRESENTER_AUDIENCE), new ArrayList<>());
        }

        /** A change the local user asks for on this member: allowed on oneself, and on anyone for the organizer. */
        int change(boolean onlyOrganizer, Runnable change) {
            ShadowRoomMember.Member self = room.owner();
            boolean organizer = self != null && self.role == PermissionRole.ORGANIZER;
            if (!inMeeting || !(organizer || (!onlyOrganizer && current))) {
                return 0;
            }
            return room.request(() -> {
                change.run();
                if (inMeeting) {
                    room.changed(room.list(), room.list(this), room.list());
                }
            });
        }
    }

    private static Member member(long ref) {
        return Engine.state(ref);
    }

    /** {@code member}, a far-side attendee muted in a hand-up meeting, raises his hand from his own app. */
    public static void raiseHand(RoomMember member) {
        Member far = member(Engine.ref(member));
        far.audioRequested = true;
        far.handUpTimestamp = System.currentTimeMillis();
        far.room.changed(far.room.list(), far.room.list(far), far.room.list());
    }

    private static MediaFilter filter(boolean blocked) {
        return blocked ? MediaFilter.BLOCK : MediaFilter.UNBLOCK;
    }

    @Implementation
    protected boolean native_available(long ref) {
        return member(ref).inMeeting;
    }

    @Implementation
    protected boolean native_equal(long ref, RoomMember other) {
        return other != null && member(ref).proxy == other;
    }

    @Implementation
    protected MemberInfo native_getMemberInfo(long ref) {
        return member(ref).info();
    }

    @Implementation
    protected long native_getAnswerTime(long ref) {
        return member(ref).answerTime;
    }

    @Implementation
    protected String native_getUserEntity(long ref) {
        return member(ref).entity;
    }

    @Implementation
    protected String native_getRequestUri(long ref) {
        return "sip:" + member(ref).entity;
    }

    @Implementation
    protected boolean native_isCurrentUser(long ref) {
        return member(ref).current;
    }

    @Implementation
    protected boolean native_isHoldOn(long ref) {
        return member(ref).inLobby;
    }

    @Implementation
    protected RoomSharerType native_getSharerState(long ref) {
        return member(ref).sharer;
    }

    @Implementation
    protected boolean native_isFocus(long ref) {
        return member(ref).focus;
    }

    @Implementation
    protected boolean native_inMeeting(long ref) {
        Member member = member(ref);
        return member.inMeeting && !member.inLobby;
    }

    @Implementation
    protected PermissionRole native_getPermissionRole(long ref) {
        return member(ref).role;
    }

    @Implementation
    protected DemoStateRole native_getDemoStateRole(long ref) {
        return member(ref).demonstrator ? DemoStateRole.DEMOSTATE_DEMONSTRATOR : DemoStateRole.DEMOSTATE_AUDIENCE;
    }

    @Implementation
    protected PresenterDemoStateRole native_getPresenterDemoStateRole(long ref) {
        return PresenterDemoStateRole.PRESENTER_AUDIENCE;
    }

    @Implementation
    protected MediaFilter native_getAudioIngressFilter(long ref) {
        Member member = member(ref);
        return member.audioRequested ? MediaFilter.UNBLOCKING : filter(member.audioBlocked);
    }

    @Implementation
    protected MediaFilter native_getVideoIngressFilter(long ref) {
        return filter(member(ref).videoBlocked);
    }

    @Implementation
    protected MediaFilter native_getAudioEgressFilter(long ref) {
        return filter(member(ref).audioEgressBlocked);
    }

    @Implementation
    protected MediaFilter native_getVideoEgressFilter(long ref) {
        return MediaFilter.UNBLOCK;
    }

    @Implementation
    protected long native_getLobbyTimestamp(long ref) {
        return member(ref).lobbyTimestamp;
    }

    @Implementation
    protected long native_getHandUpTimestamp(long ref) {
        return member(ref).handUpTimestamp;
    }

    @Implementation
    protected boolean native_isSupportChat(long ref) {
        return true;
    }

    @Implementation
    protected String native_getRequestUuid(long ref) {
        return member(ref).requestUuid;
    }

    @Implementation
    protected int native_getBizCode(long ref) {
        return ShadowAccessAgent.BIZ_OK;
    }

    /**
     * true mutes. An attendee of a hand-up meeting who unmutes himself raises his hand (the organizer then lets him
     * speak); muting himself again puts it down.
     */
    @Implementation
    protected int native_setAudioState(long ref, boolean mute) {
        Member member = member(ref);
        boolean handUp = !mute && member.current && member.audioBlocked && member.role != PermissionRole.ORGANIZER
                && member.room.speakMode == ConferenceViewSpeakMode.HAND_UP;
        return member.change(false, () -> {
            if (handUp) {
                member.audioRequested = true;
                member.handUpTimestamp = System.currentTimeMillis();
                return;
            }
            member.audioBlocked = mute;
            member.audioRequested = false;
            member.handUpTimestamp = 0;
        });
    }

    @Implementation
    protected int native_setVideoState(long ref, boolean mute) {
        Member member = member(ref);
        return member.change(false, () -> member.videoBlocked = mute);
    }

    @Implementation
    protected int native_setAudioEgressState(long ref, boolean receive) {
        Member member = member(ref);
        return member.change(false, () -> member.audioEgressBlocked = !receive);
    }

    @Implementation
    protected int native_kickOut(long ref) {
        Member member = member(ref);
        return member.change(true, () -> member.room.remove(member));
    }

    @Implementation
    protected int native_hold(long ref) {
        Member member = member(ref);
        return member.change(true, () -> {
            member.inLobby = true;
            member.lobbyTimestamp = System.currentTimeMillis();
        });
    }

    @Implementation
    protected int native_setAccess(long ref, boolean access) {
        Member member = member(ref);
        return member.change(true, () -> {
            if (access) {
                member.inLobby = false;
            } else {
                member.room.remove(member);
            }
        });
    }

    @Implementation
    protected int native_setDemonstrator(long ref, boolean demonstrator) {
        Member member = member(ref);
        return member.change(true, () -> member.demonstrator = demonstrator);
    }

    @Implementation
    protected int native_setFocus(long ref, boolean focus) {
        Member member = member(ref);
        return member.change(true, () -> {
            for (Member other : member.room.members) {
                other.focus = false;
            }
            member.focus = focus;
        });
    }

    /** Making another member organizer hands the host role over: the local user becomes an attendee. */
    @Implementation
    protected int native_modifyRole(long ref, PermissionRole role) {
        Member member = member(ref);
        Member self = member.room.owner();
        return member.change(true, () -> {
            if (role == PermissionRole.ORGANIZER && self != null && self != member) {
                self.role = PermissionRole.ATTENDEE;
                member.room.changed(member.room.list(), member.room.list(self), member.room.list());
            }
            member.role = role;
        });
    }
}

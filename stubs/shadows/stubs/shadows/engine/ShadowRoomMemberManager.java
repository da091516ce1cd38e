// Stand-in for the native engine vc_sdk_native: the member list of a conference room (ShadowRoomController.Room).
// An invited user answers and joins at once, under the number the app invited; the lobby holds members put on hold.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

@Implements(className = "com.vc.sdk.RoomMemberManager$CppProxy", isInAndroidSdk = false)
public class ShadowRoomMemberManager {

    private static ShadowRoomController.Room room(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected ArrayList<RoomMember> native_getMemberList(long ref) {
        return room(ref).memberList();
    }

    @Implementation
    protected RoomMember native_getOwner(long ref) {
        ShadowRoomMember.Member owner = room(ref).owner();
        return owner == null ? null : owner.proxy;
    }

    @Implementation
    protected RoomMember native_findUser(long ref, String entity) {
        for (ShadowRoomMember.Member member : room(ref).members) {
            if (member.entity.equals(entity)) {
                return member.proxy;
            }
        }
        return null;
    }

    @Implementation
    protected int native_inviteUser(long ref, String entity, RoomMemberType type, String externalData) {
        ArrayList<String> one = new ArrayList<>();
        one.add(entity);
        return invite(room(ref), one);
    }

    @Implementation
    protected int native_inviteUserList(long ref, ArrayList<String> entities, String externalData) {
        return invite(room(ref), entities);
    }

    private static int invite(ShadowRoomController.Room room, ArrayList<String> entities) {
        if (room.owner() == null || entities.isEmpty()) {
            return 0;
        }
        for (String entity : entities) {
            if (entity == null || entity.isEmpty()) {
                return 0;
            }
        }
        return room.request(() -> {
            for (String entity : entities) {
                room.add(entity, entity, PermissionRole.ATTENDEE, false);
            }
        });
    }

    @Implementation
    protected int native_grantedLobbyAll(long ref) {
        ShadowRoomController.Room room = room(ref);
        return room.request(() -> {
            ArrayList<RoomMember> modified = new ArrayList<>();
            for (ShadowRoomMember.Member member : room.members) {
                if (member.inLobby) {
                    member.inLobby = false;
                    modified.add(member.proxy);
                }
            }
            room.changed(room.list(), modified, room.list());
        });
    }

    @Implementation
    protected int native_deleteLobbyAll(long ref) {
        ShadowRoomController.Room room = room(ref);
        return room.request(() -> {
            for (ShadowRoomMember.Member member : room.members) {
                if (member.inLobby) {
                    room.remove(member);
                }
            }
        });
    }

    @Implementation
    protected int native_getAudioMemberCount(long ref) {
        return room(ref).members.size();
    }

    @Implementation
    protected int native_getVideoMemberCount(long ref) {
        return room(ref).members.size();
    }
}

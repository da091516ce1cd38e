// Stand-in for the native engine vc_sdk_native: the view part of a conference room (layout, lock, speak mode,
// mute all), kept in ShadowRoomController.Room and reported through onConferenceViewChange / onConferenceDescriptionChange.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.vc.sdk.RoomViewComponent$CppProxy", isInAndroidSdk = false)
public class ShadowRoomViewComponent {

    private static ShadowRoomController.Room room(long ref) {
        return Engine.state(ref);
    }

    private static boolean organizer(ShadowRoomController.Room room) {
        ShadowRoomMember.Member self = room.owner();
        return self != null && self.role == PermissionRole.ORGANIZER;
    }

    private static int viewChange(ShadowRoomController.Room room, Runnable change) {
        if (!organizer(room)) {
            return 0;
        }
        return room.request(() -> {
            change.run();
            ConferenceView view = room.conferenceView();
            room.notify(observer -> observer.onConferenceViewChange(view));
        });
    }

    @Implementation
    protected ConferenceView native_getConferenceView(long ref) {
        return room(ref).conferenceView();
    }

    @Implementation
    protected int native_modifyConferenceLock(long ref, AdmissionPolicy policy, AttendeeByPass byPass) {
        ShadowRoomController.Room room = room(ref);
        if (!organizer(room)) {
            return 0;
        }
        return room.request(() -> {
            room.admission = policy;
            room.byPass = byPass;
            ConferenceDescription description = room.description();
            room.notify(observer -> observer.onConferenceDescriptionChange(description));
        });
    }

    @Implementation
    protected int native_modifyLayout(long ref, VideoLayout layout, int rows) {
        ShadowRoomController.Room room = room(ref);
        return viewChange(room, () -> {
            room.layout = layout;
            room.layoutRows = rows;
        });
    }

    @Implementation
    protected int native_setSpeakMode(long ref, ConferenceViewSpeakMode mode) {
        ShadowRoomController.Room room = room(ref);
        return organizer(room) ? room.request(() -> room.speakMode(mode)) : 0;
    }

    @Implementation
    protected int native_muteAll(long ref) {
        return muteAll(room(ref), true);
    }

    @Implementation
    protected int native_unMuteAll(long ref) {
        return muteAll(room(ref), false);
    }

    private static int muteAll(ShadowRoomController.Room room, boolean mute) {
        if (!organizer(room)) {
            return 0;
        }
        return room.request(() -> {
            java.util.ArrayList<RoomMember> modified = new java.util.ArrayList<>();
            for (ShadowRoomMember.Member member : room.members) {
                if (!member.current && member.audioBlocked != mute) {
                    member.audioBlocked = mute;
                    modified.add(member.proxy);
                }
            }
            room.changed(room.list(), modified, room.list());
        });
    }
}

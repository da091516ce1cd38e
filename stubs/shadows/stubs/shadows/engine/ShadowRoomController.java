// Stand-in for the native engine vc_sdk_native: its RoomController, the local end of one conference on the meeting
// server. The Room below is that conference (members, description, view, record and live-stream state); the
// room components and members are views on it. Each request gets an id and is answered with onResponse(id, 900200)
// after the change has been applied and reported to the RoomObservers, as the server would.
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

@Implements(className = "com.vc.sdk.RoomController$CppProxy", isInAndroidSdk = false)
public class ShadowRoomController {

    public static final class Room {
        private static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();
        private static int nextNumber = 900001;

        final String number;
        String domain;
        /** What a member must give to enter (the number**password dialled, or the join's password); "" for none. */
        String password = "";
        final long id;
        String subject;
        final List<ShadowRoomMember.Member> members = new CopyOnWriteArrayList<>();
        final List<RoomObserver> observers = new CopyOnWriteArrayList<>();
        final RoomController controller;
        final RoomDescriptionComponent description;
        final RoomMemberManager memberManager;
        final RoomViewComponent view;
        final RoomRecordComponent record;
        final RoomRtmpComponent rtmp;
        ShadowChatManager.Chat chat;
        ConferenceViewSpeakMode speakMode = ConferenceViewSpeakMode.FREE;
        VideoLayout layout = VideoLayout.VIDEO_LAYOUT_EQUALITY;
        int layoutRows = 4;
        AdmissionPolicy admission = AdmissionPolicy.ANONYMOUS;
        AttendeeByPass byPass = AttendeeByPass.ATTENDEE_BY_PASS_TRUE;
        RoomRecordStatus recordStatus = RoomRecordStatus.STOP;
        RoomRtmpStatus rtmpStatus = RoomRtmpStatus.STOP;
        boolean closed;
        private int nextRequest = 1;

        Room(String number, String subject, String domain) {
            this.number = number;
            this.domain = domain;
            this.id = ROOMS.size() + 1L;
            this.subject = subject;
            controller = Engine.proxy(RoomController.class, this);
            description = Engine.proxy(RoomDescriptionComponent.class, this);
            memberManager = Engine.proxy(RoomMemberManager.class, this);
            view = Engine.proxy(RoomViewComponent.class, this);
            record = Engine.proxy(RoomRecordComponent.class, this);
            rtmp = Engine.proxy(RoomRtmpComponent.class, this);
            ROOMS.put(number, this);
        }

        static Room find(String number) {
            Room room = ROOMS.get(number);
            return room == null || room.closed ? null : room;
        }

        static synchronized String newNumber() {
            return String.valueOf(nextNumber++);
        }

        static void reset() {
            ROOMS.clear();
        }

        /** A new member in this room; remote members are reported to the room's observers. */
        ShadowRoomMember.Member add(String name, String entity, PermissionRole role, boolean current) {
            ShadowRoomMember.Member member = new ShadowRoomMember.Member(this, name, entity, role, current);
            members.add(member);
            if (!current) {
                changed(list(member), list(), list());
            }
            return member;
        }

        void remove(ShadowRoomMember.Member member) {
            if (members.remove(member)) {
                member.inMeeting = false;
                changed(list(), list(), list(member));
            }
        }

        ShadowRoomMember.Member owner() {
            for (ShadowRoomMember.Member member : members) {
                if (member.current) {
                    return member;
                }
            }
            return null;
        }

        ArrayList<RoomMember> memberList() {
            ArrayList<RoomMember> list = new ArrayList<>();
            for (ShadowRoomMember.Member member : members) {
                list.add(member.proxy);
            }
            return list;
        }

        /** The local user's end is connected to the room: it learns the room's state. */
        void connect(ShadowRoomMember.Member self) {
            notify(observer -> observer.onConnectSuccess());
        }

        /**
         * Reports added, modified and removed members, in the order the app's ConferenceHandler reads them; a member
         * who comes or goes changes the chat's private dialogs too.
         */
        void changed(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {
            notify(observer -> observer.onUserChange(added, modified, removed));
            if (chat != null && !(added.isEmpty() && removed.isEmpty())) {
                chat.post(ChatObserver::onDialogChange);
            }
        }

        void notify(Consumer<RoomObserver> event) {
            Engine.post(() -> {
                for (RoomObserver observer : observers) {
                    event.accept(observer);
                }
            });
        }

        /** Applies a change the local user asked for and answers the request as the server does. */
        int request(Runnable change) {
            int requestId;
            synchronized (this) {
                requestId = nextRequest++;
            }
            change.run();
            notify(observer -> observer.onResponse(requestId, ShadowAccessAgent.BIZ_OK));
            return requestId;
        }

        ArrayList<RoomMember> list(ShadowRoomMember.Member... of) {
            ArrayList<RoomMember> list = new ArrayList<>();
            for (ShadowRoomMember.Member member : of) {
                list.add(member.proxy);
            }
            return list;
        }

        /** The speak mode changes; hand-up mode mutes the attendees, who then raise a hand to speak. */
        void speakMode(ConferenceViewSpeakMode mode) {
            speakMode = mode;
            ArrayList<RoomMember> modified = new ArrayList<>();
            for (ShadowRoomMember.Member member : members) {
                if (mode == ConferenceViewSpeakMode.HAND_UP && member.role != PermissionRole.ORGANIZER) {
                    member.audioBlocked = true;
                    modified.add(member.proxy);
                }
            }
            ConferenceView view = conferenceView();
            notify(observer -> observer.onConferenceViewChange(view));
            changed(list(), modified, list());
        }

        ConferenceDescription description() {
            return new ConferenceDescription(subject, 0, null, null, Profile.CONFERENCE, "", new ArrayList<>(), null,
                    String.valueOf(id), number, ConferenceType.VMN, null, 0, 0, "", password, 100, admission, false,
                    byPass, AutoPromote.NONE, "", false, "", true, true, false, null, null,
                    "https://meeting.invalid/" + number, number);
        }

        ConferenceView conferenceView() {
            return new ConferenceView(subject, new ArrayList<>(), new EntityState(speakMode, layout, layoutRows, null, 0,
                    0, 0, 0, false, false, false, false, false, null, null, null, null));
        }
    }

    private static Room room(long ref) {
        return Engine.state(ref);
    }

    /** The room of a RoomController the app holds, for a test that plays the other members. */
    public static Room of(RoomController controller) {
        return room(Engine.ref(controller));
    }

    /**
     * The far side opens a meeting room of that number hosted by {@code organizer} (numbered 1, the room's first member);
     * dialling the number enters it.
     */
    public static void open(String number, String subject, String organizer) {
        open(number, subject, organizer, "");
    }

    /** The same, a room that takes {@code password} alone. */
    public static void open(String number, String subject, String organizer, String password) {
        Room room = new Room(number, subject, "");
        room.password = password;
        room.add(organizer, "1", PermissionRole.ORGANIZER, false);
    }

    /** The far-side organizer of the room of that number changes its speak mode. */
    public static void speakMode(String number, ConferenceViewSpeakMode mode) {
        Room.find(number).speakMode(mode);
    }

    /** A remote member joins the meeting of that number. */
    public static RoomMember join(String number, String name, String entity) {
        return Room.find(number).add(name, entity, PermissionRole.ATTENDEE, false).proxy;
    }

    @Implementation
    protected void native_addObserver(long ref, RoomObserver observer) {
        room(ref).observers.add(observer);
    }

    @Implementation
    protected void native_removeObserver(long ref, RoomObserver observer) {
        room(ref).observers.remove(observer);
    }

    @Implementation
    protected boolean native_available(long ref) {
        return !room(ref).closed;
    }

    @Implementation
    protected int native_leave(long ref, String why) {
        Room room = room(ref);
        ShadowRoomMember.Member self = room.owner();
        return self == null ? 0 : room.request(() -> room.remove(self));
    }

    @Implementation
    protected int native_close(long ref) {
        Room room = room(ref);
        ShadowRoomMember.Member self = room.owner();
        if (self == null || self.role != PermissionRole.ORGANIZER) {
            return 0;
        }
        return room.request(() -> {
            room.closed = true;
            for (ShadowRoomMember.Member member : room.members) {
                room.remove(member);
            }
        });
    }

    @Implementation
    protected RoomDescriptionComponent native_getDescriptionComponent(long ref) {
        return room(ref).description;
    }

    @Implementation
    protected RoomMemberManager native_getMemberManager(long ref) {
        return room(ref).memberManager;
    }

    @Implementation
    protected RoomViewComponent native_getViewComponent(long ref) {
        return room(ref).view;
    }

    @Implementation
    protected RoomRtmpComponent native_getRtmpComponent(long ref) {
        return room(ref).rtmp;
    }

    @Implementation
    protected RoomRecordComponent native_getRecordComponent(long ref) {
        return room(ref).record;
    }
}

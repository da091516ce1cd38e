// Stand-in for the native engine vc_sdk_native: its Meeting object (one call). It plays the meeting server and the
// far side: a dialled party answers, a meeting number (or a "number**password" dial) joins that meeting's room,
// createAplloConference opens a new room with the local user as organizer. Progress reaches the app's
// MeetingObserver through Engine.post; the app reads MEETING_SHARE_ESTABLISHED as "connected".
package stubs.shadows.engine;

import com.vc.sdk.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(className = "com.vc.sdk.Meeting$CppProxy", isInAndroidSdk = false)
public class ShadowMeeting {
    /** The far side's picture: its size and how many frames a second it sends. */
    static final int FAR_WIDTH = 160;
    static final int FAR_HEIGHT = 120;
    static final int FAR_FPS = 10;
    /** The call an incoming offer carries until the app makes the Meeting that takes it. */
    private static Call pendingOffer;

    static final class Call {
        MeetingObserver observer;
        boolean incoming;
        String number = "";
        String domain = "";
        String displayName = "";
        boolean video = true;
        boolean svc;
        boolean established;
        boolean finished;
        FinishEventId finishEvent = FinishEventId.ERROR;
        /** The address of the meeting that took the room this call asked for (a room conflict), else "". */
        String conflictUrl = "";
        final ArrayList<SipReasonInfo> reasons = new ArrayList<>();
        ShadowRoomController.Room room;
        ShadowRoomMember.Member self;
        SipInviteAgent agent;
        final StringBuilder dtmf = new StringBuilder();
        /** Frames the app's camera and screen captures delivered to this call. */
        final ShadowFrameDeliverySink.Stream cameraFrames = new ShadowFrameDeliverySink.Stream();
        final ShadowFrameDeliverySink.Stream screenFrames = new ShadowFrameDeliverySink.Stream();
        /** The room sees the local member share its screen. */
        boolean sharing;
        /** The far side's video: a plain picture sent FAR_FPS times a second while the call is up, and the frames sent. */
        java.util.Timer farSender;
        final ShadowFrameDeliverySink.Stream farFrames = new ShadowFrameDeliverySink.Stream();
        final java.util.Set<VideoFramePtr> unreleased = java.util.concurrent.ConcurrentHashMap.newKeySet();
        MediaCapture camera;
        MediaCapture screen;
        /** What the far side shares in this call's cooperation (a whiteboard Scenes code, 0 for none), and the share connected to it. */
        int coopScene;
        ShadowCoopshareSystem.Share coop;

        MeetingInfo info() {
            return new MeetingInfo(number, domain, displayName, "stand-in", "", video, !video, false, established,
                    finished, finishEvent, false, false, incoming, false, 0, 0);
        }

        void event(MeetingEventId id) {
            Engine.post(() -> {
                if (observer != null) {
                    observer.onEvent(id);
                }
            });
        }

        void media(MeetingMediaEventId id) {
            Engine.post(() -> {
                if (observer != null) {
                    observer.onMediaEvent(id);
                }
            });
        }

        /** The far side starts sending its video on its own thread, as the engine's media thread delivers it. */
        void sendFarVideo() {
            farSender = new java.util.Timer("far-video", true);
            farSender.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    MeetingObserver to = observer;
                    if (finished || to == null) {
                        return;
                    }
                    VideoFramePtr frame = ShadowVideoFramePtr.picture(FAR_WIDTH, FAR_HEIGHT, (byte) 96);
                    unreleased.add(frame);
                    farFrames.frame(FAR_WIDTH, FAR_HEIGHT, FAR_WIDTH * FAR_HEIGHT * 3 / 2);
                    try {
                        to.onVideoFrame(frame, 1);
                    } catch (RuntimeException e) {
                        cancel(); // the app that took the call is gone
                    }
                }
            }, 0, 1000 / FAR_FPS);
        }

        void establish() {
            established = true;
            if (video) {
                sendFarVideo();
            }
            event(MeetingEventId.MEETING_ESTABLISHED);
            media(MeetingMediaEventId.AUDIO_START);
            if (video) {
                media(MeetingMediaEventId.VIDEO_START);
            }
            Engine.post(() -> {
                if (observer != null) {
                    observer.onCallInfoChange(info());
                }
            });
            if (room != null) {
                // the conference comes up once the call's media is running and reported
                Engine.post(() -> Engine.post(() -> {
                    if (observer != null) {
                        observer.onCreateConferenceAfter(room.controller);
                    }
                    room.connect(self);
                }));
            }
        }

        /**
         * Enters {@code target}'s room as {@code role}, or opens a new room of that number in this call's domain. A room
         * with a password takes only that password: else false is returned and the caller refuses the call (900403).
         */
        boolean enterRoom(String target, String password, PermissionRole role) {
            ShadowRoomController.Room found = ShadowRoomController.Room.find(target);
            if (found != null && !found.password.isEmpty() && !found.password.equals(password)) {
                number = target;
                return false;
            }
            room = found != null ? found
                    : new ShadowRoomController.Room(target, displayName.isEmpty() ? target : displayName + "'s meeting", domain);
            if (room.domain.isEmpty()) {
                room.domain = domain; // a room the far side opened is in the domain it is reached at
            }
            domain = room.domain;
            // the server numbers the local end by its place in the room (the app reads entities as numbers)
            self = room.add(displayName.isEmpty() ? "Me" : displayName, String.valueOf(room.members.size() + 1), role, true);
            number = room.number;
            return true;
        }

        /** The local member's share starts or stops: the room sees it, and the app hears its share was sent or stopped. */
        void shared(RoomSharerType type, MeetingMediaEventId sent) {
            if (room != null && self != null && self.inMeeting) {
                self.sharer = type;
                room.changed(room.list(), room.list(self), room.list());
                room.notify(observer -> observer.onApplicationSharerChange(self.entity, type));
            }
            media(sent);
        }

        void finish(FinishEventId event, String phrase) {
            finished = true;
            if (farSender != null) {
                farSender.cancel();
            }
            for (VideoFramePtr frame : unreleased) {
                frame.releaseData(); // frames the app never released go with the call
            }
            finishEvent = event;
            reasons.add(reason(phrase));
            if (room != null && self != null) {
                room.remove(self);
                Engine.post(() -> {
                    if (observer != null) {
                        observer.onReleaseConferenceBefore(room.controller);
                    }
                });
            }
            event(MeetingEventId.MEETING_FINISHED);
        }
    }

    @Resetter
    public static void reset() {
        pendingOffer = null;
        ShadowRoomController.Room.reset();
    }

    /**
     * The far side calls the local user: offers the call to the SipClientHandler the app set, as the engine does on
     * an INVITE. Returns the app's answer to the offer (null when it turned the call away).
     */
    public static SipInviteAgent offerCall(SipClient client, String from, String displayName, boolean video) {
        Call call = new Call();
        call.incoming = true;
        // the caller's number, and the domain it calls from (the local account's when it names none)
        call.number = from.split("@")[0];
        call.domain = from.contains("@") ? from.substring(from.indexOf('@') + 1) : accountDomain(client);
        call.displayName = displayName;
        call.video = video;
        pendingOffer = call;
        SipInviteAgent agent = client.getClientHandler().OnOffer(null);
        pendingOffer = null;
        if (agent != null) {
            // the caller's name and number reach the app as the call rings
            Engine.post(() -> {
                if (call.observer != null) {
                    call.observer.onCallInfoChange(call.info());
                }
            });
            call.event(MeetingEventId.MEETING_SHARE_ESTABLISHED);
        }
        return agent;
    }

    @Implementation
    protected static Meeting createMeeting(SipClient client, Media media, AccessAgent agent, boolean isIncoming) {
        Call call = isIncoming && pendingOffer != null ? pendingOffer : new Call();
        call.svc = client != null && ((ShadowSipClient.State) Engine.state(Engine.ref(client))).supportSvc;
        if (call.domain.isEmpty()) {
            call.domain = accountDomain(client);
        }
        return Engine.proxy(Meeting.class, call);
    }

    /** The domain of the account {@code client} registered (extension@domain), or "". */
    private static String accountDomain(SipClient client) {
        String account = client == null ? null : ((ShadowSipClient.State) Engine.state(Engine.ref(client))).registered;
        return account == null ? "" : account.substring(account.indexOf('@') + 1);
    }

    @Implementation
    protected static Meeting createMeeting2(Media media, AccessAgent agent) {
        return Engine.proxy(Meeting.class, new Call());
    }

    private static Call call(long ref) {
        return Engine.state(ref);
    }

    @Implementation
    protected void native_setObserver(long ref, MeetingObserver observer) {
        call(ref).observer = observer;
    }

    @Implementation
    protected MeetingObserver native_getObserver(long ref) {
        return call(ref).observer;
    }

    @Implementation
    protected MeetingInfo native_fetchInfo(long ref) {
        return call(ref).info();
    }

    @Implementation
    protected AplloConferenceInvite native_fetchInviteInfo(long ref) {
        Call call = call(ref);
        if (call.room == null) {
            return null;
        }
        return new AplloConferenceInvite("sip:" + call.room.number + "@" + call.room.domain, call.room.number, call.displayName, "",
                call.room.number, call.room.subject, String.valueOf(call.room.id));
    }

    @Implementation
    protected ArrayList<SipReasonInfo> native_finishReason(long ref) {
        return new ArrayList<>(call(ref).reasons);
    }

    @Implementation
    protected String native_getConflictUrl(long ref) {
        return call(ref).conflictUrl;
    }

    /**
     * The scheduled conference that holds {@code room} now (a plan of the schedule server booking it), as the address
     * the schedule server's deleteConference ends, or null when no plan holds it.
     */
    private static String scheduledConference(String room, String domain) {
        long now = System.currentTimeMillis();
        for (ShadowScheduleManager.State server : Engine.states(ShadowScheduleManager.State.class)) {
            for (List<ScheduleItem> items : server.plans.values()) {
                for (ScheduleItem item : items) {
                    ShadowScheduleItem.Occurrence held = Engine.state(Engine.ref(item));
                    if (held.plan.roomIds.contains(room) && held.start <= now && held.end > now) {
                        return "sip:" + room + "@" + domain + ";plan=" + held.planId;
                    }
                }
            }
        }
        return null;
    }

    @Implementation
    protected SipInviteAgent native_mediaCallAgent(long ref) {
        Call call = call(ref);
        if (call.incoming && call.agent == null) {
            call.agent = Engine.proxy(SipInviteAgent.class, call);
        }
        return call.agent;
    }

    @Implementation
    protected RoomController native_room(long ref) {
        Call call = call(ref);
        return call.room == null ? null : call.room.controller;
    }

    @Implementation
    protected boolean native_dail(long ref, DailParam param) {
        Call call = call(ref);
        String uri = param.getStrUri() == null ? "" : param.getStrUri();
        String target = uri.startsWith("sip:") ? uri.substring(4) : uri;
        int end = target.length();
        for (char c : new char[]{'@', ';'}) {
            if (target.indexOf(c) >= 0) {
                end = Math.min(end, target.indexOf(c));
            }
        }
        if (end == 0 || call.finished) {
            return false;
        }
        call.domain = target.contains("@") ? target.substring(target.indexOf('@') + 1).split(";")[0] : "";
        call.video = param.getTypAvContent() != AvContentType.AV_ONLY_AUDIO;
        String number = target.substring(0, end);
        String room = number.split("\\*\\*")[0];
        String conflict = ShadowRoomController.Room.find(room) == null ? scheduledConference(room, call.domain) : null;
        if (conflict != null) {
            // a scheduled conference holds the room that no meeting is open in: the server refuses the dial
            call.number = room;
            call.conflictUrl = conflict;
            call.finish(FinishEventId.REMOTE_REFUSE, "APOLLO;cause=901340;text=\"RoomConflict\"");
            return true;
        }
        if (number.contains("**") || ShadowRoomController.Room.find(number) != null) {
            String[] parts = number.split("\\*\\*");
            if (!call.enterRoom(parts[0], parts.length > 1 ? parts[1] : "", PermissionRole.ATTENDEE)) {
                call.finish(FinishEventId.REMOTE_REFUSE, "APOLLO-BIZ;cause=900403;text=\"WrongPassword\"");
                return true;
            }
        } else {
            call.number = number;
            call.displayName = number;
        }
        call.event(MeetingEventId.MEETING_SHARE_ESTABLISHED);
        call.establish();
        return true;
    }

    @Implementation
    protected int native_joinAplloConference(long ref, AplloConferenceUri uri) {
        Call call = call(ref);
        if (uri.getStrNumber() == null || uri.getStrNumber().isEmpty()) {
            return ShadowAccessAgent.BIZ_REFUSED;
        }
        call.displayName = uri.getStrDisplayName() == null ? "" : uri.getStrDisplayName();
        call.video = uri.getTypAvContent() != AvContentType.AV_ONLY_AUDIO;
        // "number@domain;params", or the number with the domain apart: the room of that number in that domain
        String target = uri.getStrNumber().split(";")[0];
        if (target.contains("@")) {
            call.domain = target.substring(target.indexOf('@') + 1);
        } else if (uri.getStrDomain() != null && !uri.getStrDomain().isEmpty()) {
            call.domain = uri.getStrDomain();
        }
        if (!call.enterRoom(target.split("@")[0], uri.getStrPassword() == null ? "" : uri.getStrPassword(), PermissionRole.ATTENDEE)) {
            return 900403; // the join is refused by its return code alone
        }
        call.event(MeetingEventId.MEETING_SHARE_ESTABLISHED);
        call.establish();
        return ShadowAccessAgent.BIZ_OK;
    }

    @Implementation
    protected boolean native_createAplloConference(long ref, AvContentType type) {
        Call call = call(ref);
        call.video = type != AvContentType.AV_ONLY_AUDIO;
        call.enterRoom(ShadowRoomController.Room.newNumber(), "", PermissionRole.ORGANIZER);
        call.event(MeetingEventId.MEETING_SHARE_ESTABLISHED);
        call.establish();
        return true;
    }

    @Implementation
    protected boolean native_early(long ref, String uri) {
        return call(ref).incoming;
    }

    @Implementation
    protected boolean native_answer(long ref, AvContentType type) {
        Call call = call(ref);
        if (!call.incoming || call.established || call.finished) {
            return false;
        }
        call.video = type != AvContentType.AV_ONLY_AUDIO;
        call.establish();
        return true;
    }

    @Implementation
    protected boolean native_transferToCall(long ref, Meeting other) {
        Call call = call(ref);
        Call target = call(Engine.ref(other));
        if (call.finished || target.room == null) {
            return false;
        }
        // the far party of this call moves into the other call's room; this call then ends as referred
        target.room.add(call.displayName, call.number, PermissionRole.ATTENDEE, false);
        call.event(MeetingEventId.MEETING_REFER_DONE);
        call.finish(FinishEventId.REFERED, "APOLLO;cause=405101;text=\"HangupByUser\"");
        return true;
    }

    @Implementation
    protected boolean native_hangup(long ref, SipCode code, String phrase) {
        Call call = call(ref);
        if (call.finished) {
            return false;
        }
        FinishEventId event = call.established ? FinishEventId.LOCAL_HANGUP
                : call.incoming ? FinishEventId.LOCAL_REFUSE : FinishEventId.LOCAL_CANCEL;
        call.finish(event, phrase);
        return true;
    }

    @Implementation
    protected boolean native_reconnect(long ref) {
        Call call = call(ref);
        if (call.finished) {
            return false;
        }
        call.event(MeetingEventId.MEETING_RECONNECTION_SUCCESS);
        return true;
    }

    @Implementation
    protected boolean native_sendDtmf(long ref, byte digit) {
        Call call = call(ref);
        if (!call.established || call.finished) {
            return false;
        }
        call.dtmf.append(digit >= 0 && digit <= 11 ? "0123456789*#".charAt(digit) : (char) digit);
        return true;
    }

    /** The engine connects a capture the app sets to a sink of this call, and disconnects the one it replaces. */
    @Implementation
    protected boolean native_setVideoCapture(long ref, MediaCapture capture) {
        Call call = call(ref);
        call.camera = connect(call.camera, capture, call.cameraFrames);
        return true;
    }

    @Implementation
    protected boolean native_setShareCapture(long ref, MediaCapture capture) {
        Call call = call(ref);
        call.screen = connect(call.screen, capture, call.screenFrames);
        return true;
    }

    private static MediaCapture connect(MediaCapture old, MediaCapture capture, ShadowFrameDeliverySink.Stream frames) {
        if (old != null && old != capture) {
            old.disconnectSink(null);
        }
        if (capture != null && capture != old) {
            capture.connectSink(Engine.proxy(FrameDeliverySink.class, frames));
        }
        return capture;
    }

    /**
     * The app asks to send its share. Without a screen capture set, the share's media is made ready first (the app then
     * sets its capture); with one, the room sees the local member share.
     */
    @Implementation
    protected boolean native_startSendShare(long ref) {
        Call call = call(ref);
        if (call.finished) {
            return false;
        }
        if (call.screen == null) {
            call.event(MeetingEventId.MEETING_MEDIA_READY);
        } else if (!call.sharing) {
            call.sharing = true;
            call.shared(RoomSharerType.APPLICATION_SHARE, MeetingMediaEventId.SHARE_SEND_START);
        }
        return true;
    }

    @Implementation
    protected boolean native_stopSendShare(long ref) {
        Call call = call(ref);
        if (call.sharing) {
            call.sharing = false;
            call.shared(RoomSharerType.IDLE, MeetingMediaEventId.SHARE_SEND_STOPED);
        }
        return true;
    }

    /** The DTMF digits the far side received on this call. */
    public static String receivedDtmf(Meeting meeting) {
        Call call = Engine.state(Engine.ref(meeting));
        return call.dtmf.toString();
    }

    @Implementation
    protected boolean native_supportVideoSubscribe(long ref) {
        return call(ref).svc;
    }

    /** "APOLLO;cause=405101;text=\"HangupByUser\"" -> (405101, APOLLO, HangupByUser). */
    static SipReasonInfo reason(String phrase) {
        String scheme = phrase == null ? "" : phrase.split(";")[0];
        int code = 0;
        String text = "";
        for (String part : phrase == null ? new String[0] : phrase.split(";")) {
            if (part.startsWith("cause=")) {
                code = Integer.parseInt(part.substring(6));
            } else if (part.startsWith("text=")) {
                text = part.substring(5).replace("\"", "");
            }
        }
        return new SipReasonInfo(code, scheme, text);
    }
    /**
     * Media statistics, from what the call carries: video as raw pictures (nothing is encoded), each way measured on
     * its frames (the app's capture to the far side, the far side's picture to the app: last size, frames and bits a
     * second); audio at the Opus rate while the device records and plays the call. The stand-in's link loses nothing.
     */
    @Implementation
    protected MediaStreamStats native_avMediaStats(long ref) {
        Call call = call(ref);
        boolean up = call.established && !call.finished;
        boolean audio = up && ShadowMedia.audioRunning();
        AudioCodecs codec = audio ? AudioCodecs.OPUS : AudioCodecs.NONE;
        int rate = audio ? 32000 : 0;
        return new MediaStreamStats(new AudioStreamStats(codec, codec, rate, rate, 48000, 48000, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0), videoStats(up ? call.cameraFrames : null, up ? call.farFrames : null));
    }

    @Implementation
    protected VideoStreamStats native_shareMediaStats(long ref) {
        Call call = call(ref);
        return videoStats(call.established && !call.finished ? call.screenFrames : null, null);
    }

    private static VideoStreamStats videoStats(ShadowFrameDeliverySink.Stream sent, ShadowFrameDeliverySink.Stream received) {
        ArrayList<VideoChannelStats> recv = new ArrayList<>();
        if (received != null && received.running()) {
            recv.add(channel(1, received));
        }
        return new VideoStreamStats(sent != null && sent.running() ? channel(0, sent)
                : new VideoChannelStats(0, VideoCodecs.NONE, VideoCodecProfile.NONE, 0, 0, 0, 0, 0, 0, 0, 0, 0), recv);
    }

    private static VideoChannelStats channel(int id, ShadowFrameDeliverySink.Stream stream) {
        return new VideoChannelStats(id, VideoCodecs.H264, VideoCodecProfile.HIGH, stream.width, stream.height,
                stream.frameRate(), stream.bitRate(), 0, 0, 0, 0, 0);
    }

    /** The meeting server ends the call {@code meeting} with {@code phrase}, e.g. "APOLLO;cause=901339". */
    public static void serverFinish(Meeting meeting, String phrase) {
        Call call = Engine.state(Engine.ref(meeting));
        call.finish(FinishEventId.REMOTE_HANGUP, phrase);
    }

    /** The cooperation channel of a call: the call itself. */
    @Implementation
    protected long native_getCoopShareChannel(long ref) {
        return ref;
    }

    /**
     * The far side of {@code meeting} starts sharing {@code scene} (3 a whiteboard, 4 marks on a screen share), or ends
     * it with 0: the meeting opens or closes its cooperation, and a share connected to it carries the scene.
     */
    public static void cooperation(Meeting meeting, int scene) {
        Call call = Engine.state(Engine.ref(meeting));
        call.coopScene = scene;
        if (call.coop != null) {
            call.coop.board.scene(scene);
        }
        call.event(scene == 0 ? MeetingEventId.MEETING_COOPERATION_FINISHED : MeetingEventId.MEETING_COOPERATION_ESTABLISHED);
    }

    /** Whether a whiteboard system is connected to the cooperation of {@code meeting}. */
    public static boolean cooperating(Meeting meeting) {
        Call call = Engine.state(Engine.ref(meeting));
        return call.coop != null;
    }

    /** {@code member}, in the room of {@code meeting}, starts or stops sharing a screen, which the call receives. */
    public static void remoteShare(Meeting meeting, RoomMember member, boolean start) {
        Call call = Engine.state(Engine.ref(meeting));
        ShadowRoomMember.Member sharer = Engine.state(Engine.ref(member));
        sharer.sharer = start ? RoomSharerType.APPLICATION_SHARE : RoomSharerType.IDLE;
        call.room.changed(call.room.list(), call.room.list(sharer), call.room.list());
        call.media(start ? MeetingMediaEventId.SHARE_RECV_START : MeetingMediaEventId.SHARE_RECV_STOPED);
    }
}

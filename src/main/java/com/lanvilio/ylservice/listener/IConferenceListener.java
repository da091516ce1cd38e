/*
 * Declares the callbacks a conference implementation reports through. They cover three areas: the
 * local participant's own state (role, hold, focus, share, demo role, media ingress and egress
 * filters), a parallel set for other members that also names the RoomMember affected, and
 * conference-wide events. The conference-wide events include state, view, layout, speak mode,
 * admission, recording and RTMP status, connection results and member list updates. Many change
 * callbacks pass both the previous and the new value, so an implementer can compare them without
 * keeping its own copy. The boolean ones pass only the new value.
 */
package com.lanvilio.ylservice.listener;

import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.AttendeeByPass;
import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceState;
import com.vc.sdk.ConferenceView;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.DemoStateRole;
import com.vc.sdk.MediaFilter;
import com.vc.sdk.PermissionRole;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRtmpStatus;
import com.vc.sdk.RoomSharerType;
import com.vc.sdk.VideoLayout;

import java.util.ArrayList;

public interface IConferenceListener {

    /**
     * isFirst is true on the first report of a value and false on every later change; handlers
     * decide for themselves whether it should lead to anything visible.
     */
    void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst);

    void onCurHoldonChange(boolean isHoldon, boolean isFirst);

    void onCurVideoIngressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst);

    void onCurAudioIngressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst);

    void onVideoLayoutChange(VideoLayout oldLayout, VideoLayout newLayout, boolean isFirst);

    void onCurFocusChange(boolean isFocus, boolean isFirst);

    void onCurVideoEgressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst);

    void onCurAudioEgressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst);

    void onConferenceViewChange(ConferenceView view);

    void onCurShareChange(boolean isShare, boolean isFirst);

    /**
     * Carries no data at all, unlike the other share callbacks.
     */
    void onConfereceShareInfoChange();

    /**
     * Identifies the sharer by a userId string rather than a RoomMember.
     */
    void onApplicationSharerChange(String userId, RoomSharerType remoteShareType);

    void onCurDemoStateRoleChange(DemoStateRole oldRole, DemoStateRole newRole, boolean isFirst);

    /**
     * Unlike the Cur methods above, the Other callbacks take no isFirst flag and name the member
     * whose state changed.
     */
    void onOtherRoleChange(RoomMember user, PermissionRole oldRole, PermissionRole newRole);

    void onOtherHoldonChange(RoomMember user, boolean isHoldon);

    void onOtherAudioIngressChange(RoomMember user, MediaFilter oldFilter, MediaFilter newFilter);

    void onOtherVideoIngressChange(RoomMember user, MediaFilter oldFilter, MediaFilter newFilter);

    void onOtherDialingOutChanger(RoomMember user, boolean isOutgoing);

    void onOtherDailingInChange(RoomMember user, boolean isIncoming);

    void onOtherFocusChange(RoomMember user, boolean isFocus);

    void onOtherShareChange(RoomMember user, boolean isShare);

    void onOtherDemoStateRoleChange(RoomMember user, DemoStateRole oldRole, DemoStateRole newRole);

    void onOtherAudioEgressChange(RoomMember user, MediaFilter oldFilter, MediaFilter newFilter);

    void onOtherVideoEgressChange(RoomMember user, MediaFilter oldFilter, MediaFilter newFilter);

    void onConferenceStateChange(ConferenceState state);

    void onConnectFailure(int errorCode);

    void onConnectConferenceServer();

    /**
     * Hands over the whole attendee list in one call, while onUserChange below splits changes into
     * separate lists.
     */
    void onUsersLoadAll(ArrayList<RoomMember> attendees);

    /**
     * Three separate lists for added, modified and removed members, in that order; any of them may
     * be the only one with entries.
     */
    void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed);

    void onInviteUserFailed(RoomMember attendee, int errorCode);

    void onSpeakModeChange(ConferenceViewSpeakMode oldSpeakMode, ConferenceViewSpeakMode newSpeakMode, boolean isFirst);

    void onAttendeeByPassChange(AttendeeByPass oldAttendeeByPass, AttendeeByPass newAttendeeByPass, boolean isFirst);

    void onAdmissionPolicyChange(AdmissionPolicy oldAdmissionPolicy, AdmissionPolicy newAdmissionPolicy, boolean isFirst);

    void onConferenceDescriptionChange(ConferenceDescription conferenceDescription);

    void onRecordStatusChange(RoomRecordStatus oldRecordStatus, RoomRecordStatus newRecordStatus, boolean isFirst);

    /**
     * Reports only the status and an integer result, not the old/new pair given by
     * onRecordStatusChange; onRtmpError follows the same shape.
     */
    void onRecordError(RoomRecordStatus newRecordStatus, int result);

    void onRtmpStatusChange(RoomRtmpStatus oldRtmpStatus, RoomRtmpStatus newRtmpStatus, boolean isFirst);

    void onRtmpError(RoomRtmpStatus newRtmpStatus, int result);
}

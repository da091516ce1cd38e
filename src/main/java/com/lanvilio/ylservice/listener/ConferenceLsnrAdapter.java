/*
 * Supplies an empty body for every IConferenceListener callback, so a class extending it overrides
 * only the conference events it handles. The callbacks fall into groups: connection results,
 * member list changes, and changes to the local member's role, sharing and media filters. Further
 * groups cover the same changes for another RoomMember, and room-wide settings such as admission,
 * layout, recording and streaming. None of the defaults read their arguments or keep state.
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

public class ConferenceLsnrAdapter implements IConferenceListener {
    @Override
    public void onConnectConferenceServer() {

    }

    /**
     * Ignores the connection result code; override this to react to a failed connect.
     */
    @Override
    public void onConnectFailure(int ret) {

    }

    /**
     * Added, modified and removed members arrive as three separate lists; this default discards
     * all of them.
     */
    @Override
    public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {

    }

    /**
     * Each onCur callback carries an isFirst flag, and most also pass the old and new value; these
     * defaults ignore them all.
     */
    @Override
    public void onCurRoleChange(PermissionRole oldRole, PermissionRole newRole, boolean isFirst) {

    }

    @Override
    public void onCurShareChange(boolean isShare, boolean isFirst) {

    }

    @Override
    public void onCurDemoStateRoleChange(DemoStateRole oldRole, DemoStateRole newRole, boolean isFirst) {

    }

    /**
     * The four media-filter callbacks split video and audio by ingress and egress, so each
     * direction is its own override point.
     */
    @Override
    public void onCurVideoIngressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {

    }

    @Override
    public void onCurVideoEgressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {

    }

    @Override
    public void onCurAudioIngressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {

    }

    @Override
    public void onCurAudioEgressChange(MediaFilter oldFilter, MediaFilter newFilter, boolean isFirst) {

    }

    @Override
    public void onCurHoldonChange(boolean isHoldon, boolean isFirst) {

    }

    @Override
    public void onCurFocusChange(boolean isFocus, boolean isFirst) {

    }

    /**
     * The onOther callbacks name the affected RoomMember first and, unlike the onCur ones, carry
     * no isFirst flag.
     */
    @Override
    public void onOtherVideoEgressChange(RoomMember otherMember, MediaFilter oldFilter, MediaFilter newFilter) {

    }

    @Override
    public void onOtherVideoIngressChange(RoomMember otherMember, MediaFilter oldFilter, MediaFilter newFilter) {

    }

    @Override
    public void onOtherAudioIngressChange(RoomMember otherMember, MediaFilter oldFilter, MediaFilter newFilter) {

    }

    @Override
    public void onOtherAudioEgressChange(RoomMember otherMember, MediaFilter oldFilter, MediaFilter newFilter) {

    }

    @Override
    public void onOtherHoldonChange(RoomMember otherMember, boolean isHoldon) {

    }

    @Override
    public void onOtherFocusChange(RoomMember otherMember, boolean isFocus) {

    }

    @Override
    public void onOtherShareChange(RoomMember otherMember, boolean isSharing) {

    }

    @Override
    public void onOtherDemoStateRoleChange(RoomMember otherMember, DemoStateRole oldRole, DemoStateRole newRole) {

    }

    @Override
    public void onOtherRoleChange(RoomMember otherMember, PermissionRole oldRole, PermissionRole newRole) {

    }

    @Override
    public void onOtherDailingInChange(RoomMember otherMember, boolean isDialIn) {

    }

    @Override
    public void onOtherDialingOutChanger(RoomMember otherMember, boolean isDialIn) {

    }

    /**
     * The room-wide settings below again pass old and new values with isFirst, so an override can
     * compare them before acting.
     */
    @Override
    public void onAdmissionPolicyChange(AdmissionPolicy oldAdmissionPolicy, AdmissionPolicy newAdmissionPolicy, boolean isFirst) {

    }

    @Override
    public void onAttendeeByPassChange(AttendeeByPass oldAttendeeByPass, AttendeeByPass newAttendeeByPass, boolean isFirst) {

    }

    @Override
    public void onSpeakModeChange(ConferenceViewSpeakMode oldSpeakMode, ConferenceViewSpeakMode newSpeakMode, boolean isFirst) {

    }

    @Override
    public void onVideoLayoutChange(VideoLayout oldLayout, VideoLayout newLayout, boolean isFirst) {

    }

    /**
     * Gets the member and an error code for a failed invite; ignored by default.
     */
    @Override
    public void onInviteUserFailed(RoomMember member, int errcode) {

    }

    @Override
    public void onRecordStatusChange(RoomRecordStatus oldRecordStatus, RoomRecordStatus newRecordStatus, boolean isFirst) {

    }

    @Override
    public void onRtmpStatusChange(RoomRtmpStatus oldRtmpStatus, RoomRtmpStatus newRtmpStatus, boolean isFirst) {

    }

    @Override
    public void onConfereceShareInfoChange() {

    }

    @Override
    public void onApplicationSharerChange(String id, RoomSharerType type) {

    }

    @Override
    public void onConferenceDescriptionChange(ConferenceDescription desc) {

    }

    /**
     * Delivers the full member list in one call, unlike the per-change lists of onUserChange.
     */
    @Override
    public void onUsersLoadAll(ArrayList<RoomMember> roomMembers) {

    }

    /**
     * The record and RTMP error callbacks carry a status with an error code and are separate from
     * the status-change callbacks above.
     */
    @Override
    public void onRecordError(RoomRecordStatus status, int errorcode) {

    }

    @Override
    public void onRtmpError(RoomRtmpStatus status, int errorcode) {

    }

    @Override
    public void onConferenceViewChange(ConferenceView conferenceView) {

    }

    /**
     * Only the old state is passed in, not the new one.
     */
    @Override
    public void onConferenceStateChange(ConferenceState oldState) {

    }
}

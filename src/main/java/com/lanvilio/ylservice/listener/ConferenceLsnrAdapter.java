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

/**
 * Empty IConferenceListener, so a subclass overrides only the events it handles. Overrides need
 * not call super, since nothing is done here.
 */
public class ConferenceLsnrAdapter implements IConferenceListener {
    @Override
    public void onConnectConferenceServer() {

    }

    @Override
    public void onConnectFailure(int ret) {

    }

    @Override
    public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> updated, ArrayList<RoomMember> removed) {

    }

    @Override
    public void onCurRoleChange(PermissionRole cur, PermissionRole past, boolean isFirst) {

    }

    @Override
    public void onCurShareChange(boolean cur, boolean isFirst) {

    }

    @Override
    public void onCurDemoStateRoleChange(DemoStateRole cur, DemoStateRole past, boolean isFirst) {

    }

    @Override
    public void onCurVideoIngressChange(MediaFilter cur, MediaFilter past, boolean isFirst) {

    }

    @Override
    public void onCurVideoEgressChange(MediaFilter cur, MediaFilter past, boolean isFirst) {

    }

    @Override
    public void onCurAudioIngressChange(MediaFilter cur, MediaFilter past, boolean isFirst) {

    }

    @Override
    public void onCurAudioEgressChange(MediaFilter cur, MediaFilter past, boolean isFirst) {

    }

    @Override
    public void onCurHoldonChange(boolean cur, boolean isFirst) {

    }

    @Override
    public void onCurFocusChange(boolean cur, boolean isFirst) {

    }

    @Override
    public void onOtherVideoEgressChange(RoomMember otherMember, MediaFilter mediaFilter, MediaFilter mediaFilter1) {

    }

    @Override
    public void onOtherVideoIngressChange(RoomMember otherMember, MediaFilter mediaFilter, MediaFilter mediaFilter1) {

    }

    @Override
    public void onOtherAudioIngressChange(RoomMember otherMember, MediaFilter mediaFilter, MediaFilter mediaFilter1) {

    }

    @Override
    public void onOtherAudioEgressChange(RoomMember otherMember, MediaFilter mediaFilter, MediaFilter mediaFilter1) {

    }

    @Override
    public void onOtherHoldonChange(RoomMember otherMember, boolean param) {

    }

    @Override
    public void onOtherFocusChange(RoomMember otherMember, boolean param) {

    }

    @Override
    public void onOtherShareChange(RoomMember otherMember, boolean isSharing) {

    }

    @Override
    public void onOtherDemoStateRoleChange(RoomMember otherMember, DemoStateRole demoStateRole, DemoStateRole demoStateRole1) {

    }

    @Override
    public void onOtherRoleChange(RoomMember otherMember, PermissionRole permissionRole, PermissionRole permissionRole1) {

    }

    @Override
    public void onOtherDailingInChange(RoomMember otherMember, boolean isDialIn) {

    }

    @Override
    public void onOtherDialingOutChanger(RoomMember otherMember, boolean isDialIn) {

    }

    @Override
    public void onAdmissionPolicyChange(AdmissionPolicy cur, AdmissionPolicy param, boolean isFirst) {

    }

    @Override
    public void onAttendeeByPassChange(AttendeeByPass cur, AttendeeByPass param, boolean isFirst) {

    }

    @Override
    public void onSpeakModeChange(ConferenceViewSpeakMode cur, ConferenceViewSpeakMode param, boolean isFirst) {

    }

    @Override
    public void onVideoLayoutChange(VideoLayout cur, VideoLayout param, boolean isFirst) {

    }

    @Override
    public void onInviteUserFailed(RoomMember member, int errcode) {

    }

    @Override
    public void onRecordStatusChange(RoomRecordStatus cur, RoomRecordStatus param, boolean isFirst) {

    }

    @Override
    public void onRtmpStatusChange(RoomRtmpStatus cur, RoomRtmpStatus param, boolean isFirst) {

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

    @Override
    public void onUsersLoadAll(ArrayList<RoomMember> roomMembers) {

    }

    @Override
    public void onRecordError(RoomRecordStatus status, int errorcode) {

    }

    @Override
    public void onRtmpError(RoomRtmpStatus status, int errorcode) {

    }

    @Override
    public void onConferenceViewChange(ConferenceView conferenceView) {

    }

    @Override
    public void onConferenceStateChange(ConferenceState oldState) {

    }
}

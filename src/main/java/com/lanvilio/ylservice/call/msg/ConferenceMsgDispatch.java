/*
 * Turns conference snapshots from the SDK into per-field change events for conference listeners.
 * Each entry point compares a field of the incoming value with the last value it cached, posts an
 * event through MultiCallService.postConferenceEvent only when they differ, and then stores the
 * new value. Each cache starts at its SDK INVALID sentinel, so the first real value is posted with
 * isFirst true and later changes with isFirst false. The caches live only in this object, so a new
 * instance reports every field again as a first change.
 */
package com.lanvilio.ylservice.call.msg;

import com.vc.sdk.AdmissionPolicy;
import com.vc.sdk.AttendeeByPass;
import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceView;
import com.vc.sdk.ConferenceViewSpeakMode;
import com.vc.sdk.RoomRecordStatus;
import com.vc.sdk.RoomRtmpStatus;
import com.vc.sdk.VideoLayout;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.call.MultiCallService;
import com.lanvilio.ylservice.listener.IConferenceListener;
import com.lanvilio.ylservice.utils.Function;

public class ConferenceMsgDispatch {

    private MultiCallService mService;

    // middle dispatch object
    private VideoLayout videoLayout = VideoLayout.VIDEO_LAYOUT_INVALID;
    private com.vc.sdk.AttendeeByPass attendeeByPass = com.vc.sdk.AttendeeByPass.ATTENDEE_BY_PASS_INVALID;
    private com.vc.sdk.AdmissionPolicy admissionPolicy = com.vc.sdk.AdmissionPolicy.ADMISSION_POLICY_INVALID;
    private ConferenceViewSpeakMode speakMode = ConferenceViewSpeakMode.INVALID;
    /**
     * The RTMP and recording caches are fed by their own entry points rather than by the view or
     * description snapshots.
     */
    private RoomRtmpStatus mRoomRtmpStatus = RoomRtmpStatus.INVALID;
    private RoomRecordStatus mRoomRecordStatus = RoomRecordStatus.INVALID;

    public ConferenceMsgDispatch(MultiCallService service) {
        mService = service;
    }

    /**
     * Handles layout and speak mode from the view's entity state independently, so one snapshot
     * can post zero, one or two events. Example: layout starts INVALID; a view with layout X posts
     * (INVALID, X, true); another X posts nothing; then Y posts (X, Y, false).
     */
    public void onConferenceViewChange(final ConferenceView conferenceView) {
        VideoLayout temp = conferenceView.getEntityState().getVideoLayout();
        if (!temp.equals(videoLayout)) {
            if (VideoLayout.VIDEO_LAYOUT_INVALID.equals(videoLayout)) {
                onVideoLayoutChange(videoLayout, temp, true);
            } else {
                onVideoLayoutChange(videoLayout, temp, false);
            }
        }
        // Logged on every call, changed or not, and before the field is overwritten, so the old
        // value still prints.
        YLog.i("ConferenceService", "onVideoLayoutChange old " + videoLayout + ",new " + temp);
        // Stored in every case; if the SDK reports INVALID itself, the sentinel comes back and the
        // next real value is again posted with isFirst true.
        videoLayout = temp;
        ConferenceViewSpeakMode stemp = conferenceView.getEntityState().getSpeakMode();
        if (!stemp.equals(speakMode)) {
            if (speakMode.equals(ConferenceViewSpeakMode.INVALID)) {
                onSpeakModeChange(speakMode, stemp, true);
            } else {
                onSpeakModeChange(speakMode, stemp, false);
            }
        }
        YLog.i("ConferenceService", "onSpeakModeChange old " + speakMode + ",new " + stemp);
        speakMode = stemp;
    }

    /**
     * Same compare, post and store sequence for the bypass and admission policy fields of the
     * description, each handled on its own.
     */
    public void onConferenceDescriptionChange(ConferenceDescription conferenceDescription) {
        com.vc.sdk.AttendeeByPass temp = conferenceDescription.getAttendeeByPass();
        if (!temp.equals(attendeeByPass)) {
            if (attendeeByPass.equals(com.vc.sdk.AttendeeByPass.ATTENDEE_BY_PASS_INVALID)) {
                onAttendeeByPassChange(attendeeByPass, temp, true);
            } else {
                onAttendeeByPassChange(attendeeByPass, temp, false);
            }
        }
        YLog.i("ConferenceService", "onAttendeeByPassChange old " + attendeeByPass + ",new " + temp);
        attendeeByPass = temp;

        com.vc.sdk.AdmissionPolicy temp1 = conferenceDescription.getAdmissionPolicy();
        if (!temp1.equals(admissionPolicy)) {
            if (admissionPolicy.equals(com.vc.sdk.AdmissionPolicy.ADMISSION_POLICY_INVALID)) {
                onAdmissionPolicyChange(admissionPolicy, temp1, true);
            } else {
                onAdmissionPolicyChange(admissionPolicy, temp1, false);
            }
        }
        YLog.i("ConferenceService", "onAdmissionPolicyChange old " + admissionPolicy + ",new " + temp1);
        admissionPolicy = temp1;
    }

    /**
     * Takes the status value directly rather than a snapshot; equals is called on the argument, so
     * it must not be null.
     */
    public void onRtmpInfoChange(final RoomRtmpStatus rtmpStatus) {
        if (!rtmpStatus.equals(mRoomRtmpStatus)) {
            if (mRoomRtmpStatus.equals(RoomRtmpStatus.INVALID)) {
                onRtmpStatusChange(mRoomRtmpStatus, rtmpStatus, true);
            } else {
                onRtmpStatusChange(mRoomRtmpStatus, rtmpStatus, false);
            }
        }
        YLog.i("ConferenceService", "onRtmpInfoChange old " + mRoomRtmpStatus + ",new " + rtmpStatus);
        mRoomRtmpStatus = rtmpStatus;
    }

    /**
     * Mirrors onRtmpInfoChange for the recording status, with its own cache.
     */
    public void onRecordInfoChange(final RoomRecordStatus recordStatus) {
        if (!recordStatus.equals(mRoomRecordStatus)) {
            if (mRoomRecordStatus.equals(RoomRecordStatus.INVALID)) {
                onRecordStatusChange(mRoomRecordStatus, recordStatus, true);
            } else {
                onRecordStatusChange(mRoomRecordStatus, recordStatus, false);
            }
        }
        YLog.i("ConferenceService", "onRecordInfoChange old " + mRoomRecordStatus + ",new " + recordStatus);
        mRoomRecordStatus = recordStatus;
    }


    // code for post conference event
    public void onVideoLayoutChange(final VideoLayout old, final VideoLayout mode, final boolean isFirst) {

        // old, mode and isFirst are captured by the anonymous Function, which calls the matching
        // IConferenceListener method when postConferenceEvent runs it.
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onVideoLayoutChange(old, mode, isFirst);
            }
        });
    }

    /**
     * Public, so a direct call posts an event without touching the attendeeByPass cache.
     */
    public void onAttendeeByPassChange(final com.vc.sdk.AttendeeByPass old, final com.vc.sdk.AttendeeByPass data,
                                       final boolean isFirst) {
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onAttendeeByPassChange(old, data, isFirst);
            }
        });
    }

    public void onAdmissionPolicyChange(final com.vc.sdk.AdmissionPolicy old, final com.vc.sdk.AdmissionPolicy data,
                                        final boolean isFirst) {
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onAdmissionPolicyChange(old, data, isFirst);
            }
        });
    }

    public void onSpeakModeChange(final ConferenceViewSpeakMode old, final ConferenceViewSpeakMode data,
                                  final boolean isFirst) {
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onSpeakModeChange(old, data, isFirst);
            }
        });
    }

    public void onRtmpStatusChange(final com.vc.sdk.RoomRtmpStatus old, final com.vc.sdk.RoomRtmpStatus data,
                                   final boolean isFirst) {
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onRtmpStatusChange(old, data, isFirst);
            }
        });
    }

    /**
     * Like the other posting methods, this forwards its arguments unchanged and does no comparison
     * of its own.
     */
    public void onRecordStatusChange(final com.vc.sdk.RoomRecordStatus old, final com.vc.sdk.RoomRecordStatus data,
                                     final boolean isFirst) {
        mService.postConferenceEvent(new Function<IConferenceListener>() {
            @Override
            public void doSomething(IConferenceListener listener) {
                listener.onRecordStatusChange(old, data, isFirst);
            }
        });
    }
}

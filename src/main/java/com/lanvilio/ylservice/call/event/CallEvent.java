/*
 * Adapts the SDK's MeetingObserver callbacks into overridable no-op methods, so a subclass
 * receives call-level notifications by overriding only the ones it needs. The SDK is given the
 * observer from getNativeOberver, and each forwarding callback calls the same-named method on this
 * object inside a try/catch. An exception thrown by an override is logged under the tag
 * "MultiCallService" with the callback's name and does not propagate back to the observer's
 * caller.
 */
package com.lanvilio.ylservice.call.event;

import com.vc.sdk.MeetingEventId;
import com.vc.sdk.MeetingInfo;
import com.vc.sdk.MeetingMediaEventId;
import com.vc.sdk.MeetingObserver;
import com.vc.sdk.RoomController;
import com.vc.sdk.VideoFramePtr;
import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * c层通知的基础类
 */

public class CallEvent {

    /**
     * Created once per instance, so every call to getNativeOberver returns this same observer;
     * calls through CallEvent.this dispatch virtually, so a subclass's overrides are what actually
     * run.
     */
    private MeetingObserver nativeOberver = new MeetingObserver() {
        @Override
        public void onEvent(MeetingEventId eid) {
            // Only Exception is caught, so an Error thrown by the override still escapes to the
            // caller. The logged text uses getLocalizedMessage, which may be null, giving a line
            // such as "onEvent - null".
            try {
                CallEvent.this.onEvent(eid);
            }catch (Exception e){
                YLog.e("MultiCallService", "onEvent - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onMediaEvent(MeetingMediaEventId eid) {
            try {
                CallEvent.this.onMediaEvent(eid);
            }catch (Exception e){
                YLog.e("MultiCallService", "onMediaEvent - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onCallInfoChange(MeetingInfo info) {
            try {
                CallEvent.this.onCallInfoChange(info);
            }catch (Exception e){
                YLog.e("MultiCallService", "onCallInfoChange - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onCreateConferenceAfter(RoomController roomController) {
            try {
                CallEvent.this.onCreateConferenceAfter(roomController);
            }catch (Exception e){
                YLog.e("MultiCallService", "onCreateConferenceAfter - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onReleaseConferenceBefore(RoomController roomController) {
            try {
                CallEvent.this.onReleaseConferenceBefore(roomController);
            }catch (Exception e){
                YLog.e("MultiCallService", "onReleaseConferenceBefore - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onVideoFrame(VideoFramePtr frame, int partialId) {
            try {
                CallEvent.this.onVideoFrame(frame, partialId);
            }catch (Exception e){
                YLog.e("MultiCallService", "onVideoFrame - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onVideoCursorFrame(VideoFramePtr frame, int partialId) {
            try {
                // The native cursor callback maps to onCursorFrame. Like the others, a failure
                // here is caught and logged.
                CallEvent.this.onCursorFrame(frame, partialId);
            }catch (Exception e){
                YLog.e("MultiCallService", "onVideoCursorFrame - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onShareFrame(VideoFramePtr frame, int partialId) {
            try {
                CallEvent.this.onShareFrame(frame, partialId);
            }catch (Exception e){
                YLog.e("MultiCallService", "onShareFrame - " + e.getLocalizedMessage());
            }
        }

        // The SDK hands over an ArrayList, which is passed as the same reference to the List-typed
        // method below.
        @Override
        public void onAudioSpeakerId(ArrayList<Integer> speakerIds) {
            try{
                CallEvent.this.onAudioSpeakerId(speakerIds);
            }catch (Exception e){
                YLog.e("MultiCallService", "onAudioSpeakerId - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onSpeech(int i) {

        }

        @Override
        public void onAudioIncentiveId(int incentiveId){
            try{
                CallEvent.this.onAudioIncentiveId(incentiveId);
            }catch (Exception e){
                YLog.e("MultiCallService", "onAudioIncentiveId - " + e.getLocalizedMessage());
            }
        }


    };

    /**
     * This observer is the route shown from the SDK callbacks to the methods below, so it is what
     * must be registered for any of them to be called.
     */
    public MeetingObserver getNativeOberver() {
        return nativeOberver;
    }

    /**
     * Each default body does nothing, so any callback a subclass does not override is dropped
     * after the observer forwards it.
     */
    public void onEvent(MeetingEventId eid){

    }

    public void onMediaEvent(MeetingMediaEventId eid){

    }

    public void onCallInfoChange(MeetingInfo meetingInfo){

    }

    public void onCreateConferenceAfter(RoomController roomController){

    }

    public void onReleaseConferenceBefore(RoomController roomController){

    }

    /**
     * For video, cursor and share frames, id receives the partialId the SDK passed along with the
     * frame.
     */
    public void onVideoFrame(VideoFramePtr videoFramePtr, int id){

    }
    public void onCursorFrame(VideoFramePtr videoFramePtr, int id){

    }

    public void onShareFrame(VideoFramePtr videoFramePtr, int id){

    }

    /**
     * Receives the speaker id list exactly as delivered to onAudioSpeakerId on the observer, typed
     * here as a List.
     */
    public void onAudioSpeakerId(List<Integer> speakerIds){

    }

    public void onAudioIncentiveId(int incentiveId){

    }

}

/*
 * Adapts the SDK's RoomObserver, which reports in-conference events, into overridable no-op
 * methods on this class. getNativeOberver supplies the observer to register; most of its callbacks
 * forward to the matching method here, wrapped in a try/catch that logs any Exception under the
 * tag "ConferenceService" and keeps it from reaching the observer's caller. onMemberCountChange
 * and onSpeechUserEntityChange have empty bodies and reach no method of this class. A subclass
 * overrides just the notifications it handles.
 */
package com.lanvilio.ylservice.call.event;

import com.vc.sdk.ConferenceDescription;
import com.vc.sdk.ConferenceState;
import com.vc.sdk.ConferenceView;
import com.vc.sdk.RoomMember;
import com.vc.sdk.RoomObserver;
import com.vc.sdk.RoomRecordUsers;
import com.vc.sdk.RoomRtmpState;
import com.vc.sdk.RoomSharerType;
import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;

/**
 * 会议内通知的基础类
 */
public class ConferenceEvent {

    /**
     * Built once per instance; the anonymous class calls through ConferenceEvent.this, so a
     * subclass's overrides run rather than the empty defaults below.
     */
    private RoomObserver nativeOberver = new RoomObserver() {
        @Override
        public void onConnectSuccess() {
            // Only Exception is caught, so an Error from an override still escapes;
            // getLocalizedMessage may be null, which logs as "onConnectSuccess - null".
            try {
                ConferenceEvent.this.onConnectSuccess();
            }catch (Exception e){
                YLog.e("ConferenceService", "onConnectSuccess - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onConnectFailure(int reason) {
            try {
                ConferenceEvent.this.onConnectFailure(reason);
            }catch (Exception e){
                YLog.e("ConferenceService", "onConnectFailure - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onResponse(int evt, int ret) {
            try{
                ConferenceEvent.this.onResponse(evt,ret);
            }catch (Exception e){
                YLog.e("ConferenceService", "onResponse - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onSubscriptionDisconnect() {
            try{
                ConferenceEvent.this.onSubscriptionDisconnect();
            }catch (Exception e){
                YLog.e("ConferenceService", "onSubscriptionDisconnect - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onConferenceDescriptionChange(ConferenceDescription nDescription) {
            try{
                ConferenceEvent.this.onConferenceDescriptionChange(nDescription);
            }catch (Exception e){
                YLog.e("ConferenceService", "onConferenceDescriptionChange - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onConferenceStateChange(ConferenceState nState) {
            try{
                ConferenceEvent.this.onConferenceStateChange(nState);
            }catch (Exception e){
                YLog.e("ConferenceService", "onConferenceStateChange - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onConferenceViewChange(ConferenceView nView) {
            try{
                ConferenceEvent.this.onConferenceViewChange(nView);
            }catch (Exception e){
                YLog.e("ConferenceService", "onConferenceViewChange - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onRtmpStateChange(RoomRtmpState nState) {
            try{
                ConferenceEvent.this.onRtmpStateChange(nState);
            }catch (Exception e){
                YLog.e("ConferenceService", "onRtmpStateChange - " + e.getLocalizedMessage());
            }
        }

        // members is passed through as the same ArrayList reference, so an override sees exactly
        // the list the SDK delivered.
        @Override
        public void onUsersLoadAll(ArrayList<RoomMember> members) {
            try{
                ConferenceEvent.this.onUsersLoadAll(members);
            }catch (Exception e){
                YLog.e("ConferenceService", "onUsersLoadAll - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onMemberCountChange(int i, int i1) {

        }

        // All three lists arrive in one callback, so a subclass sees the additions, modifications
        // and removals of one notification together.
        @Override
        public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed) {
            try{
                ConferenceEvent.this.onUserChange(added,modified,removed);
            }catch (Exception e){
                YLog.e("ConferenceService", "onUserChange - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onSpeechUserEntityChange(String s) {

        }

        // The int len is widened to long and arrives as the first parameter of onGetShareInfo
        // below, with data as the second.
        @Override
        public void onGetShareInfo(int len, String data) {
            try {
                ConferenceEvent.this.onGetShareInfo(len,data);
            }catch (Exception e){
                YLog.e("ConferenceService", "onGetShareInfo - " + e.getLocalizedMessage());
            }
        }

        @Override
        public void onApplicationSharerChange(String entity, RoomSharerType type) {
            try {
                ConferenceEvent.this.onApplicationSharerChange(entity,type);
            }catch (Exception e){
                YLog.e("ConferenceService", "onApplicationSharerChange - " + e.getLocalizedMessage());
            }
        }

        // Like every other forwarded callback, this one logs under its own name, so a log line
        // shows which override failed.
        @Override
        public void onRecordUsersChange(RoomRecordUsers nUsers) {
            try {
                ConferenceEvent.this.onRecordUsersChange(nUsers);
            }catch (Exception e){
                YLog.e("ConferenceService", "onRecordUsersChange - " + e.getLocalizedMessage());
            }
        }
    };

    /**
     * Each default below is empty, so a notification the subclass does not override is dropped
     * after the observer forwards it.
     */
    public void onConnectSuccess(){

    }

    public void onConnectFailure(int reason){

    }

    public void onResponse(int evt, int ret){

    }

    public void onSubscriptionDisconnect(){

    }

    public void onConferenceDescriptionChange(ConferenceDescription nDescription){

    }

    public void onConferenceStateChange(ConferenceState nState){

    }

    public void onConferenceViewChange(ConferenceView nView){

    }

    public void onRtmpStateChange(RoomRtmpState nState){

    }

    public void onUsersLoadAll(ArrayList<RoomMember> members){

    }

    public void onUserChange(ArrayList<RoomMember> added, ArrayList<RoomMember> modified, ArrayList<RoomMember> removed){

    }

    /**
     * The observer's onGetShareInfo passes its len value here, so the first parameter receives
     * that length and the second the data string.
     */
    public void onGetShareInfo(long type, String info){

    }

    public void onApplicationSharerChange(String entity, RoomSharerType type){

    }

    public void onRecordUsersChange(RoomRecordUsers nUsers){

    }

    /**
     * Returns the single observer built with this instance; registering it with the SDK connects
     * room callbacks to the methods above.
     */
    public RoomObserver getNativeOberver() {
        return nativeOberver;
    }
}

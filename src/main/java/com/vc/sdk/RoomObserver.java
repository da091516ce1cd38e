/*
 * Declares the callbacks an application implements to follow a room: connection results, request
 * responses, description, state, view, RTMP and record changes, and member additions, removals and
 * counts. An instance is registered with RoomController.addObserver. The class holds no state and
 * provides no defaults, so a concrete observer must implement every callback.
 */
package com.vc.sdk;

import java.util.ArrayList;

public abstract class RoomObserver {

    public abstract void onConnectSuccess();

    public abstract void onConnectFailure(int reason);

    public abstract void onSubscriptionDisconnect();

    public abstract void onResponse(int reason, int request);

    public abstract void onGetShareInfo(int reason, String barCode);

    public abstract void onConferenceDescriptionChange(ConferenceDescription description);

    public abstract void onConferenceStateChange(ConferenceState state);

    public abstract void onRtmpStateChange(RoomRtmpState state);

    public abstract void onConferenceViewChange(ConferenceView view);

    public abstract void onApplicationSharerChange(String entity, RoomSharerType sharerType);

    public abstract void onSpeechUserEntityChange(String entity);

    public abstract void onMemberCountChange(int participantCount, int viewerCount);

    public abstract void onUserChange(ArrayList<RoomMember> addList, ArrayList<RoomMember> removeList, ArrayList<RoomMember> modifyList);

    public abstract void onUsersLoadAll(ArrayList<RoomMember> list);

    public abstract void onRecordUsersChange(RoomRecordUsers recordState);

}

/*
 * Abstract callback set for a session, registered through Meeting.setObserver. Its eleven methods
 * receive session and media event ids, changed MeetingInfo snapshots, video, cursor and share
 * frames with an index, speaker ids, and room controllers after creation or before release.
 */
package com.vc.sdk;

import java.util.ArrayList;

/** 会话事件 */
public abstract class MeetingObserver {
    public abstract void onEvent(com.vc.sdk.MeetingEventId eventId);

    public abstract void onMediaEvent(com.vc.sdk.MeetingMediaEventId index);

    public abstract void onCreateConferenceAfter(RoomController conference);

    public abstract void onCallInfoChange(com.vc.sdk.MeetingInfo info);

    public abstract void onVideoFrame(VideoFramePtr frame, int index);

    public abstract void onVideoCursorFrame(VideoFramePtr frame, int index);

    public abstract void onShareFrame(VideoFramePtr frame, int index);

    public abstract void onAudioSpeakerId(ArrayList<Integer> speakerSet);

    public abstract void onAudioIncentiveId(int intSpeakerId);

    public abstract void onSpeech(int isSpeech);

    public abstract void onReleaseConferenceBefore(RoomController conference);
}

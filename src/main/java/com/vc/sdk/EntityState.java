/*
 * Bundles seventeen view settings: a speak mode, layout choices, numeric view and round
 * parameters, boolean switches, media filter rules and three custom layouts. The constructor
 * copies each argument into a final field in parameter order, and each getter returns its field
 * unchanged. No argument is validated, so zero, negative or null values pass through as given.
 * toString prints every field in declaration order and relies on the nested objects' own toString.
 */
package com.vc.sdk;

public final class EntityState {
    final ConferenceViewSpeakMode speakMode;

    final VideoLayout videoLayout;

    /**
     * No range check is made here; the value is stored as given, zero or negative included, and is
     * kept separately from videoPresenterMaxView.
     */
    final int videoMaxView;

    final VideoPresenterLayout videoPresenterLayout;

    final int videoPresenterMaxView;

    final int videoRoundNumber;

    final int videoRoundInterval;

    final int videoSpeechExSensitivity;

    /**
     * Stored independently of videoRoundNumber and videoRoundInterval. Nothing here ties the flag
     * to those values, so a false flag can sit beside nonzero round settings.
     */
    final boolean videoRoundEnabled;

    final boolean videoBigRound;

    /**
     * Likewise independent of videoSpeechExSensitivity, which is kept even when this flag is
     * false.
     */
    final boolean videoSpeechExEnabled;

    /**
     * The two hide flags are separate booleans, so either can be set without the other.
     */
    final boolean hideOsdSitename;

    final boolean hideOsdSitestatus;

    /**
     * Held by reference, so the getter and toString see whatever object was passed, including
     * null.
     */
    final MediaFiltersRules mediaFiltersRules;

    /**
     * The three custom layouts share one type; the presenter, attendee and cast-viewer layouts are
     * told apart only by which field holds them.
     */
    final RoomCustomLayout customPresenterLayout;

    final RoomCustomLayout customAttendeeLayout;

    final RoomCustomLayout customCastViewerLayout;

    /**
     * Four ints run back to back (presenter max view, round number, round interval, speech
     * sensitivity), then five booleans, then three RoomCustomLayout values. Within each run a
     * misordered argument still compiles, so callers must follow this order exactly.
     */
    public EntityState(
            ConferenceViewSpeakMode speakMode,
            VideoLayout videoLayout,
            int videoMaxView,
            VideoPresenterLayout videoPresenterLayout,
            int videoPresenterMaxView,
            int videoRoundNumber,
            int videoRoundInterval,
            int videoSpeechExSensitivity,
            boolean videoRoundEnabled,
            boolean videoBigRound,
            boolean videoSpeechExEnabled,
            boolean hideOsdSitename,
            boolean hideOsdSitestatus,
            MediaFiltersRules mediaFiltersRules,
            RoomCustomLayout customPresenterLayout,
            RoomCustomLayout customAttendeeLayout,
            RoomCustomLayout customCastViewerLayout) {
        this.speakMode = speakMode;
        this.videoLayout = videoLayout;
        this.videoMaxView = videoMaxView;
        this.videoPresenterLayout = videoPresenterLayout;
        this.videoPresenterMaxView = videoPresenterMaxView;
        this.videoRoundNumber = videoRoundNumber;
        this.videoRoundInterval = videoRoundInterval;
        this.videoSpeechExSensitivity = videoSpeechExSensitivity;
        this.videoRoundEnabled = videoRoundEnabled;
        this.videoBigRound = videoBigRound;
        this.videoSpeechExEnabled = videoSpeechExEnabled;
        this.hideOsdSitename = hideOsdSitename;
        this.hideOsdSitestatus = hideOsdSitestatus;
        this.mediaFiltersRules = mediaFiltersRules;
        this.customPresenterLayout = customPresenterLayout;
        this.customAttendeeLayout = customAttendeeLayout;
        this.customCastViewerLayout = customCastViewerLayout;
    }

    public ConferenceViewSpeakMode getSpeakMode() {
        return speakMode;
    }

    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    public int getVideoMaxView() {
        return videoMaxView;
    }

    public VideoPresenterLayout getVideoPresenterLayout() {
        return videoPresenterLayout;
    }

    public int getVideoPresenterMaxView() {
        return videoPresenterMaxView;
    }

    public int getVideoRoundNumber() {
        return videoRoundNumber;
    }

    public int getVideoRoundInterval() {
        return videoRoundInterval;
    }

    public int getVideoSpeechExSensitivity() {
        return videoSpeechExSensitivity;
    }

    public boolean getVideoRoundEnabled() {
        return videoRoundEnabled;
    }

    public boolean getVideoBigRound() {
        return videoBigRound;
    }

    public boolean getVideoSpeechExEnabled() {
        return videoSpeechExEnabled;
    }

    public boolean getHideOsdSitename() {
        return hideOsdSitename;
    }

    public boolean getHideOsdSitestatus() {
        return hideOsdSitestatus;
    }

    public MediaFiltersRules getMediaFiltersRules() {
        return mediaFiltersRules;
    }

    public RoomCustomLayout getCustomPresenterLayout() {
        return customPresenterLayout;
    }

    public RoomCustomLayout getCustomAttendeeLayout() {
        return customAttendeeLayout;
    }

    public RoomCustomLayout getCustomCastViewerLayout() {
        return customCastViewerLayout;
    }

    /**
     * Output is a single line with no spaces after the commas, and a null nested object prints as
     * null.
     */
    @Override
    public String toString() {
        return "EntityState{" +
                "speakMode=" + speakMode +
                "," + "videoLayout=" + videoLayout +
                "," + "videoMaxView=" + videoMaxView +
                "," + "videoPresenterLayout=" + videoPresenterLayout +
                "," + "videoPresenterMaxView=" + videoPresenterMaxView +
                "," + "videoRoundNumber=" + videoRoundNumber +
                "," + "videoRoundInterval=" + videoRoundInterval +
                "," + "videoSpeechExSensitivity=" + videoSpeechExSensitivity +
                "," + "videoRoundEnabled=" + videoRoundEnabled +
                "," + "videoBigRound=" + videoBigRound +
                "," + "videoSpeechExEnabled=" + videoSpeechExEnabled +
                "," + "hideOsdSitename=" + hideOsdSitename +
                "," + "hideOsdSitestatus=" + hideOsdSitestatus +
                "," + "mediaFiltersRules=" + mediaFiltersRules +
                "," + "customPresenterLayout=" + customPresenterLayout +
                "," + "customAttendeeLayout=" + customAttendeeLayout +
                "," + "customCastViewerLayout=" + customCastViewerLayout +
        "}";
    }
}

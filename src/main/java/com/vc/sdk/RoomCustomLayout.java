/*
 * Holds one custom layout setting as a plain value: sixteen fields set once by the constructor,
 * read back through matching getters, and all rendered by toString. Nothing is validated or
 * normalized, so any int, a null layout or a null list passes straight through. The two lists are
 * kept and returned by reference, so later changes to them show through this object.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class RoomCustomLayout {
    /**
     * Fields are final but package-private, so classes in com.vc.sdk can read them directly
     * without going through the getters.
     */
    final boolean enable;
    final int broadcastId;
    final VideoLayout videoLayout;
    final boolean speechExcitationVideoRoundEnable;
    /**
     * The five speechExcitation fields and the four equality fields are stored exactly as given;
     * nothing checks that a max view count exceeds a big view count, or that round numbers and
     * intervals are positive.
     */
    final int speechExcitationVideoBigView;
    final int speechExcitationVideoMaxView;
    final int speechExcitationVideoRoundNumber;
    final int speechExcitationVideoRoundInterval;
    final boolean equalityVideoRoundEnable;
    final int equalityVideoMaxView;
    final int equalityVideoRoundNumber;
    final int equalityVideoRoundInterval;
    final boolean appliedToAttend;
    final boolean appliedToCastViewer;
    /**
     * Holds the caller's own ArrayList instance. final fixes only the reference, so adding or
     * removing users after construction changes what getSelectedUserEntity returns.
     */
    final ArrayList<RoomSelectUser> selectedUserEntity;
    final ArrayList<RoomAppointUser> appointUsers;

    /**
     * Parameters follow field order. Swapping two same-typed ints, such as a round number and a
     * round interval, still compiles and goes unnoticed at run time.
     */
    public RoomCustomLayout(
            boolean enable,
            int broadcastId,
            VideoLayout videoLayout,
            boolean speechExcitationVideoRoundEnable,
            int speechExcitationVideoBigView,
            int speechExcitationVideoMaxView,
            int speechExcitationVideoRoundNumber,
            int speechExcitationVideoRoundInterval,
            boolean equalityVideoRoundEnable,
            int equalityVideoMaxView,
            int equalityVideoRoundNumber,
            int equalityVideoRoundInterval,
            boolean appliedToAttend,
            boolean appliedToCastViewer,
            ArrayList<RoomSelectUser> selectedUserEntity,
            ArrayList<RoomAppointUser> appointUsers) {
        this.enable = enable;
        this.broadcastId = broadcastId;
        this.videoLayout = videoLayout;
        this.speechExcitationVideoRoundEnable = speechExcitationVideoRoundEnable;
        this.speechExcitationVideoBigView = speechExcitationVideoBigView;
        this.speechExcitationVideoMaxView = speechExcitationVideoMaxView;
        this.speechExcitationVideoRoundNumber = speechExcitationVideoRoundNumber;
        this.speechExcitationVideoRoundInterval = speechExcitationVideoRoundInterval;
        this.equalityVideoRoundEnable = equalityVideoRoundEnable;
        this.equalityVideoMaxView = equalityVideoMaxView;
        this.equalityVideoRoundNumber = equalityVideoRoundNumber;
        this.equalityVideoRoundInterval = equalityVideoRoundInterval;
        this.appliedToAttend = appliedToAttend;
        this.appliedToCastViewer = appliedToCastViewer;
        this.selectedUserEntity = selectedUserEntity;
        this.appointUsers = appointUsers;
    }

    public boolean getEnable() {
        return enable;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public VideoLayout getVideoLayout() {
        return videoLayout;
    }

    public boolean getSpeechExcitationVideoRoundEnable() {
        return speechExcitationVideoRoundEnable;
    }

    public int getSpeechExcitationVideoBigView() {
        return speechExcitationVideoBigView;
    }

    public int getSpeechExcitationVideoMaxView() {
        return speechExcitationVideoMaxView;
    }

    public int getSpeechExcitationVideoRoundNumber() {
        return speechExcitationVideoRoundNumber;
    }

    public int getSpeechExcitationVideoRoundInterval() {
        return speechExcitationVideoRoundInterval;
    }

    public boolean getEqualityVideoRoundEnable() {
        return equalityVideoRoundEnable;
    }

    public int getEqualityVideoMaxView() {
        return equalityVideoMaxView;
    }

    public int getEqualityVideoRoundNumber() {
        return equalityVideoRoundNumber;
    }

    public int getEqualityVideoRoundInterval() {
        return equalityVideoRoundInterval;
    }

    public boolean getAppliedToAttend() {
        return appliedToAttend;
    }

    public boolean getAppliedToCastViewer() {
        return appliedToCastViewer;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits reach every other holder of
     * this layout.
     */
    public ArrayList<RoomSelectUser> getSelectedUserEntity() {
        return selectedUserEntity;
    }

    public ArrayList<RoomAppointUser> getAppointUsers() {
        return appointUsers;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, separated by commas without spaces. Lists print
        // through ArrayList.toString and null references print as null, so enable=true with
        // broadcastId=3 starts the text as RoomCustomLayout{enable=true,broadcastId=3,videoLayout=
        // and continues from there.
        return "RoomCustomLayout{"
                + "enable=" + enable
                + ",broadcastId=" + broadcastId
                + ",videoLayout=" + videoLayout
                + ",speechExcitationVideoRoundEnable=" + speechExcitationVideoRoundEnable
                + ",speechExcitationVideoBigView=" + speechExcitationVideoBigView
                + ",speechExcitationVideoMaxView=" + speechExcitationVideoMaxView
                + ",speechExcitationVideoRoundNumber=" + speechExcitationVideoRoundNumber
                + ",speechExcitationVideoRoundInterval=" + speechExcitationVideoRoundInterval
                + ",equalityVideoRoundEnable=" + equalityVideoRoundEnable
                + ",equalityVideoMaxView=" + equalityVideoMaxView
                + ",equalityVideoRoundNumber=" + equalityVideoRoundNumber
                + ",equalityVideoRoundInterval=" + equalityVideoRoundInterval
                + ",appliedToAttend=" + appliedToAttend
                + ",appliedToCastViewer=" + appliedToCastViewer
                + ",selectedUserEntity=" + selectedUserEntity
                + ",appointUsers=" + appointUsers
                + "}";
    }
}

/*
 * Immutable value object describing one session: the constructor stores seventeen final fields,
 * the getters return them as stored, and toString prints them all. Meeting.fetchInfo returns it
 * and MeetingObserver.onCallInfoChange receives it, so whoever holds one sees the state at the
 * moment it was built, not a live view.
 */
package com.vc.sdk;

/** 会话描述对象 */
@SuppressWarnings("ModifiedButNotUsed")
public final class MeetingInfo {
    final String strNumber;

    final String strDomain;

    final String strDisplayName;

    final String strUserAgent;

    final String strLocalDomain;

    /**
     * Independent booleans: nothing in this class ties isVideoEnabled to isAudioType, so any
     * combination can be stored.
     */
    final boolean isVideoEnabled;

    final boolean isAudioType;

    final boolean isMediaEncrypted;

    final boolean isEstablished;

    final boolean isFinished;

    final FinishEventId idFinishEvent;

    /**
     * Remote and local hold are kept as separate flags, so both can be true at once, and neither
     * is derived from the other.
     */
    final boolean isHoldByRemote;

    final boolean isHoldByLocal;

    final boolean isOffer;

    final boolean isSupportReplaces;

    /**
     * Plain ints with no range check; any value the constructor receives is kept as is.
     */
    final int nLocalSubId;

    final int nRemoteSubId;

    /**
     * No argument is checked: null strings or a null idFinishEvent are stored and returned as they
     * are, and toString prints them as null.
     */
    public MeetingInfo(
            String strNumber,
            String strDomain,
            String strDisplayName,
            String strUserAgent,
            String strLocalDomain,
            boolean isVideoEnabled,
            boolean isAudioType,
            boolean isMediaEncrypted,
            boolean isEstablished,
            boolean isFinished,
            FinishEventId idFinishEvent,
            boolean isHoldByRemote,
            boolean isHoldByLocal,
            boolean isOffer,
            boolean isSupportReplaces,
            int nLocalSubId,
            int nRemoteSubId) {
        this.strNumber = strNumber;
        this.strDomain = strDomain;
        this.strDisplayName = strDisplayName;
        this.strUserAgent = strUserAgent;
        this.strLocalDomain = strLocalDomain;
        this.isVideoEnabled = isVideoEnabled;
        this.isAudioType = isAudioType;
        this.isMediaEncrypted = isMediaEncrypted;
        this.isEstablished = isEstablished;
        this.isFinished = isFinished;
        this.idFinishEvent = idFinishEvent;
        this.isHoldByRemote = isHoldByRemote;
        this.isHoldByLocal = isHoldByLocal;
        this.isOffer = isOffer;
        this.isSupportReplaces = isSupportReplaces;
        this.nLocalSubId = nLocalSubId;
        this.nRemoteSubId = nRemoteSubId;
    }

    public String getStrNumber() {
        return strNumber;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public String getStrDisplayName() {
        return strDisplayName;
    }

    public String getStrUserAgent() {
        return strUserAgent;
    }

    public String getStrLocalDomain() {
        return strLocalDomain;
    }

    public boolean getIsVideoEnabled() {
        return isVideoEnabled;
    }

    public boolean getIsAudioType() {
        return isAudioType;
    }

    public boolean getIsMediaEncrypted() {
        return isMediaEncrypted;
    }

    public boolean getIsEstablished() {
        return isEstablished;
    }

    public boolean getIsFinished() {
        return isFinished;
    }

    public FinishEventId getIdFinishEvent() {
        return idFinishEvent;
    }

    public boolean getIsHoldByRemote() {
        return isHoldByRemote;
    }

    public boolean getIsHoldByLocal() {
        return isHoldByLocal;
    }

    public boolean getIsOffer() {
        return isOffer;
    }

    public boolean getIsSupportReplaces() {
        return isSupportReplaces;
    }

    public int getNLocalSubId() {
        return nLocalSubId;
    }

    public int getNRemoteSubId() {
        return nRemoteSubId;
    }

    /**
     * Fields appear in declaration order, separated by commas with no spaces and strings unquoted,
     * for example MeetingInfo{strNumber=1001,strDomain=...,nRemoteSubId=0}.
     */
    @Override
    public String toString() {
        return "MeetingInfo{" +
                "strNumber=" + strNumber + "," +
                "strDomain=" + strDomain + "," +
                "strDisplayName=" + strDisplayName + "," +
                "strUserAgent=" + strUserAgent + "," +
                "strLocalDomain=" + strLocalDomain + "," +
                "isVideoEnabled=" + isVideoEnabled + "," +
                "isAudioType=" + isAudioType + "," +
                "isMediaEncrypted=" + isMediaEncrypted + "," +
                "isEstablished=" + isEstablished + "," +
                "isFinished=" + isFinished + "," +
                "idFinishEvent=" + idFinishEvent + "," +
                "isHoldByRemote=" + isHoldByRemote + "," +
                "isHoldByLocal=" + isHoldByLocal + "," +
                "isOffer=" + isOffer + "," +
                "isSupportReplaces=" + isSupportReplaces + "," +
                "nLocalSubId=" + nLocalSubId + "," +
                "nRemoteSubId=" + nRemoteSubId +
        "}";
    }

}

/*
 * Describes one conference as an immutable bag of 31 values: subject and times, display and
 * streaming settings, URIs, organizer, identifiers and numbers, PINs, capacity, admission and
 * lobby rules, feature switches and recording settings. Every value is supplied to the one
 * constructor, in declaration order, and read back through a getter of the same name. toString
 * lists all of them, so it exposes every stored value.
 */
package com.vc.sdk;

import java.util.ArrayList;

/**
 * Conference description
 */
public final class ConferenceDescription {
    
    /*package*/ final String subject;
    
    /*package*/ final long startTime;
    
    /*package*/ final Banner banner;
    
    /*package*/ final DefaultRtmp defaultRtmp;
    
    /*package*/ final Profile profile;
    
    /*package*/ final String recordId;
    
    /*package*/ final ArrayList<Entry> confUris;
    
    /*package*/ final OrganizerInfo organizer;

    /*package*/ final String conferenceId;
    
    /*package*/ final String conferenceNumber;
    
    /*package*/ final ConferenceType conferenceType;
    
    /*package*/ final ConferenceNumberType conferenceNumberType;
    
    /*package*/ final long bookStartTime;
    
    /*package*/ final long bookExpiryTime;
    
    /*package*/ final String presenterPin;
    
    /*package*/ final String attendeePin;
    
    /**
    * capacity of the conference
    */
    /*package*/ final int maximumUserCount;
    
    /**
    * admission policy
    */
    /*package*/ final AdmissionPolicy admissionPolicy;
    
    /**
    * lobby capable
    */
    /*package*/ final boolean lobbyCapable;
    
    /**
    * attendee by pass
    */
    /*package*/ final AttendeeByPass attendeeByPass;
    
    /**
    * attendee auto promote
    */
    /*package*/ final AutoPromote autoPromote;
    
    /**
    * cloud server mode
    */
    /*package*/ final String serverMode;
    
    /**
    * enable broadcast
    */
    /*package*/ final boolean interactiveBroadcastEnabled;
    
    /**
    * enterprise id
    */
    /*package*/ final String enterpriseId;
    
    /**
    * enable video
    */
    /*package*/ final boolean videoEnable;
    
    /*package*/ final boolean ipcallEnable;
    
    /*package*/ final boolean webrtcEnable;
    
    /**
    * recording server type
    */
    /*package*/ final RecordServerType recordServerType;
    
    /**
    * Getting record file privilege
    */
    /*package*/ final RecordPrivilege recordPrivilege;
    
    /*package*/ final String confInfoUrl;

    /*package*/ final String conferenceLongNumber;
    /**
     * All 31 parameters are required positionally, so swapping two of the same type, such as
     * bookStartTime and bookExpiryTime, compiles silently; no validation or defaults are applied.
     */
    public ConferenceDescription(
            String subject,
            long startTime,
            Banner banner,
            DefaultRtmp defaultRtmp,
            Profile profile,
            String recordId,
            ArrayList<Entry> confUris,
            OrganizerInfo organizer,
            String conferenceId,
            String conferenceNumber,
            ConferenceType conferenceType,
            ConferenceNumberType conferenceNumberType,
            long bookStartTime,
            long bookExpiryTime,
            String presenterPin,
            String attendeePin,
            int maximumUserCount,
            AdmissionPolicy admissionPolicy,
            boolean lobbyCapable,
            AttendeeByPass attendeeByPass,
            AutoPromote autoPromote,
            String serverMode,
            boolean interactiveBroadcastEnabled,
            String enterpriseId,
            boolean videoEnable,
            boolean ipcallEnable,
            boolean webrtcEnable,
            RecordServerType recordServerType,
            RecordPrivilege recordPrivilege,
            String confInfoUrl,
            String conferenceLongNumber) {
        // Each assignment below copies a reference or primitive as given; object fields may be
        // null if the caller passes null.
        this.subject = subject;
        this.startTime = startTime;
        this.banner = banner;
        this.defaultRtmp = defaultRtmp;
        this.profile = profile;
        this.recordId = recordId;
        // confUris keeps the caller's list object, so later changes to that list show through
        // getConfUris.
        this.confUris = confUris;
        this.organizer = organizer;
        this.conferenceId = conferenceId;
        this.conferenceNumber = conferenceNumber;
        this.conferenceType = conferenceType;
        this.conferenceNumberType = conferenceNumberType;
        // Both booking times are stored as raw longs alongside startTime; no ordering between them
        // is enforced here.
        this.bookStartTime = bookStartTime;
        this.bookExpiryTime = bookExpiryTime;
        // presenterPin and attendeePin are kept as plain strings and appear verbatim in toString.
        this.presenterPin = presenterPin;
        this.attendeePin = attendeePin;
        // Capacity is a plain int; zero or negative values are accepted as-is.
        this.maximumUserCount = maximumUserCount;
        this.admissionPolicy = admissionPolicy;
        this.lobbyCapable = lobbyCapable;
        this.attendeeByPass = attendeeByPass;
        this.autoPromote = autoPromote;
        this.serverMode = serverMode;
        this.interactiveBroadcastEnabled = interactiveBroadcastEnabled;
        this.enterpriseId = enterpriseId;
        // videoEnable, ipcallEnable and webrtcEnable are independent flags that the class does not
        // reconcile with one another.
        this.videoEnable = videoEnable;
        this.ipcallEnable = ipcallEnable;
        this.webrtcEnable = webrtcEnable;
        this.recordServerType = recordServerType;
        this.recordPrivilege = recordPrivilege;
        // confInfoUrl and conferenceLongNumber are the last two constructor parameters and the
        // last two toString entries.
        this.confInfoUrl = confInfoUrl;
        this.conferenceLongNumber = conferenceLongNumber;
    }

    public String getSubject() {
        return subject;
    }

    public long getStartTime() {
        return startTime;
    }

    public Banner getBanner() {
        return banner;
    }

    public DefaultRtmp getDefaultRtmp() {
        return defaultRtmp;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Returns the held list itself rather than a copy.
     */
    public ArrayList<Entry> getConfUris() {
        return confUris;
    }

    public OrganizerInfo getOrganizer() {
        return organizer;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public ConferenceType getConferenceType() {
        return conferenceType;
    }

    public ConferenceNumberType getConferenceNumberType() {
        return conferenceNumberType;
    }

    public long getBookStartTime() {
        return bookStartTime;
    }

    public long getBookExpiryTime() {
        return bookExpiryTime;
    }

    public String getPresenterPin() {
        return presenterPin;
    }

    public String getAttendeePin() {
        return attendeePin;
    }

    public int getMaximumUserCount() {
        return maximumUserCount;
    }

    public AdmissionPolicy getAdmissionPolicy() {
        return admissionPolicy;
    }

    /**
     * Boolean getters in this class use a get prefix, not is, so a caller reads this flag with
     * getLobbyCapable().
     */
    public boolean getLobbyCapable() {
        return lobbyCapable;
    }

    public AttendeeByPass getAttendeeByPass() {
        return attendeeByPass;
    }

    public AutoPromote getAutoPromote() {
        return autoPromote;
    }

    public String getServerMode() {
        return serverMode;
    }

    public boolean getInteractiveBroadcastEnabled() {
        return interactiveBroadcastEnabled;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public boolean getVideoEnable() {
        return videoEnable;
    }

    public boolean getIpcallEnable() {
        return ipcallEnable;
    }

    public boolean getWebrtcEnable() {
        return webrtcEnable;
    }

    public RecordServerType getRecordServerType() {
        return recordServerType;
    }

    public RecordPrivilege getRecordPrivilege() {
        return recordPrivilege;
    }

    public String getConfInfoUrl() {
        return confInfoUrl;
    }

    public String getConferenceLongNumber() {
        return conferenceLongNumber;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, separated by commas, with nested objects and the list
        // rendered by their own toString.
        return "ConferenceDescription{" +
                "subject=" + subject +
                "," + "startTime=" + startTime +
                "," + "banner=" + banner +
                "," + "defaultRtmp=" + defaultRtmp +
                "," + "profile=" + profile +
                "," + "recordId=" + recordId +
                "," + "confUris=" + confUris +
                "," + "organizer=" + organizer +
                "," + "conferenceId=" + conferenceId +
                "," + "conferenceNumber=" + conferenceNumber +
                "," + "conferenceType=" + conferenceType +
                "," + "conferenceNumberType=" + conferenceNumberType +
                "," + "bookStartTime=" + bookStartTime +
                "," + "bookExpiryTime=" + bookExpiryTime +
                "," + "presenterPin=" + presenterPin +
                "," + "attendeePin=" + attendeePin +
                "," + "maximumUserCount=" + maximumUserCount +
                "," + "admissionPolicy=" + admissionPolicy +
                "," + "lobbyCapable=" + lobbyCapable +
                "," + "attendeeByPass=" + attendeeByPass +
                "," + "autoPromote=" + autoPromote +
                "," + "serverMode=" + serverMode +
                "," + "interactiveBroadcastEnabled=" + interactiveBroadcastEnabled +
                "," + "enterpriseId=" + enterpriseId +
                "," + "videoEnable=" + videoEnable +
                "," + "ipcallEnable=" + ipcallEnable +
                "," + "webrtcEnable=" + webrtcEnable +
                "," + "recordServerType=" + recordServerType +
                "," + "recordPrivilege=" + recordPrivilege +
                "," + "confInfoUrl=" + confInfoUrl +
                "," + "conferenceLongNumber=" + conferenceLongNumber +
                "}";
    }

}

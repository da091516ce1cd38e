/*
 * Plain holder with one getter and setter per field and no checks: each String and the gender
 * start as null, and supportMeetingNow starts as false until set.
 */
package com.lanvilio.sdk.base.account;

/**
 * The logged-in user as the SDK reports it: account, personal details and the company (party).
 */
public class AccountInfo {
    /**
     * Setters store values exactly as given, and no field depends on another, so any field may be
     * null in a half-filled instance.
     */
    private String id;
    private String name;
    private String number;
    private String fullNumber;
    private String emailAddress;
    private String phoneNumber;
    /**
     * Stays null until set, so callers reading the gender must handle null.
     */
    private UserGender userGender;
    private String partyDomain;
    private String partyName;
    private String partyNumber;
    /**
     * Kept as given text; nothing here checks that it names a real time zone.
     */
    private String partyZoneID;
    /**
     * A primitive, so an account that never had it set reads false, while the other fields read
     * null.
     */
    private boolean supportMeetingNow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getFullNumber() {
        return fullNumber;
    }

    public void setFullNumber(String fullNumber) {
        this.fullNumber = fullNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public UserGender getUserGender() {
        return userGender;
    }

    public void setUserGender(UserGender userGender) {
        this.userGender = userGender;
    }

    public String getPartyDomain() {
        return partyDomain;
    }

    public void setPartyDomain(String partyDomain) {
        this.partyDomain = partyDomain;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyNumber() {
        return partyNumber;
    }

    public void setPartyNumber(String partyNumber) {
        this.partyNumber = partyNumber;
    }

    public String getPartyZoneID() {
        return partyZoneID;
    }

    public void setPartyZoneID(String partyZoneID) {
        this.partyZoneID = partyZoneID;
    }

    public boolean isSupportMeetingNow() {
        return supportMeetingNow;
    }

    public void setSupportMeetingNow(boolean supportMeetingNow) {
        this.supportMeetingNow = supportMeetingNow;
    }
}

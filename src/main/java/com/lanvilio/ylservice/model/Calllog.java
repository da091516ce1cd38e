/*
 * Data record for one call log entry: names, number, uri, start, end and duration times, SDK enums
 * for type, direction, status, media and finish event, plus a linked Contact. The string getters
 * turn null into an empty string, and the direction getter fills in outgoing when none was set.
 * toString prints the raw fields instead of going through the getters.
 */
package com.lanvilio.ylservice.model;

import com.vc.sdk.CallDirection;
import com.vc.sdk.CallMedia;
import com.vc.sdk.CallObject;
import com.vc.sdk.CallStatus;
import com.vc.sdk.FinishEventId;

/**
 * 通话记录 数据类
 */

public class Calllog implements IModel{
    private String context;
    private String displayName;
    private String number; //电话号码
    private String uri;
    private long startTime;
    private long endTime;
    /**
     * Stored independently of startTime and endTime; nothing here derives it from them.
     */
    private long durationTime;
    /**
     * The SDK enum fields are returned as stored, including null, except direction, which has a
     * default.
     */
    private CallObject callType;
    private CallDirection direction;
    private CallStatus status;
    private CallMedia media;
    private Contact contact;

    public String getContext() {
        // Null reads back as "", but the field itself stays null, so toString still prints null.
        return context == null ? "" : context;
    }

    public FinishEventId getFinishEventId() {
        return finishEventId;
    }

    public void setFinishEventId(FinishEventId finishEventId) {
        this.finishEventId = finishEventId;
    }

    /**
     * Finish event reported by the SDK; it is left out of toString.
     */
    private FinishEventId finishEventId;

    public void setContext(String context) {
        this.context = context;
    }

    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }


    public String getNumber() {
        return number == null ? "" : number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUri() {
        return uri == null ? "" : uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }


    public long getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public CallObject getCallType() {
        return callType;
    }

    public void setCallType(CallObject callType) {
        this.callType = callType;
    }

    public CallDirection getDirection() {
        // Lazily sets a missing direction to CALLRECORD_OUTGOING and stores it, so after the first
        // read toString shows outgoing instead of null. A later setDirection(null) brings the
        // default back.
        if(direction == null){
            direction =CallDirection.CALLRECORD_OUTGOING;
        }
        return direction;
    }

    public void setDirection(CallDirection direction) {
        this.direction = direction;
    }


    public CallStatus getStatus() {
        return status;
    }

    public void setStatus(CallStatus status) {
        this.status = status;
    }

    public CallMedia getMedia() {
        return media;
    }

    public void setMedia(CallMedia media) {
        this.media = media;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public String toString() {
        // Uses raw fields, so null strings print as null. contact and finishEventId are not
        // included.
        return "Calllog{" +
                "context='" + context + '\'' +
                ", displayName='" + displayName + '\'' +
                ", number='" + number + '\'' +
                ", uri='" + uri + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", durationTime=" + durationTime +
                ", callType=" + callType +
                ", direction=" + direction +
                ", status=" + status +
                ", media=" + media +
                '}';
    }
}

/*
 * Carries one call-history entry as an immutable value: an id, four text fields, three long time
 * values and four enum tags for what was called, the direction, the outcome and audio versus
 * video. The constructor stores every argument unchanged, each getter returns one field, and
 * toString prints them all. Nothing here derives one value from another, so keeping the time
 * fields consistent rests with whoever builds the object.
 */
package com.vc.sdk;

public final class CallRecordInfos {
    
    final long id;
    
    final String context;
    
    final String displayName;
    
    final String number;
    
    final String uri;
    
    final long startTime;
    
    final long endTime;
    
    /**
     * Stored as given, not computed: a record made with startTime 100, endTime 160 and
     * durationTime 30 keeps 30, and this class never checks it against endTime minus startTime.
     */
    final long durationTime;
    
    final CallObject callType;
    
    final CallDirection direction;
    
    final CallStatus status;
    
    final CallMedia media;

    /**
     * No argument is checked, so null enums or strings are stored and later returned as null.
     */
    public CallRecordInfos(
            long id,
            String context,
            String displayName,
            String number,
            String uri,
            long startTime,
            long endTime,
            long durationTime,
            CallObject callType,
            CallDirection direction,
            CallStatus status,
            CallMedia media) {
        this.id = id;
        this.context = context;
        this.displayName = displayName;
        this.number = number;
        this.uri = uri;
        this.startTime = startTime;
        this.endTime = endTime;
        this.durationTime = durationTime;
        this.callType = callType;
        this.direction = direction;
        this.status = status;
        this.media = media;
    }

    public long getId() {
        return id;
    }

    public String getContext() {
        return context;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNumber() {
        return number;
    }

    public String getUri() {
        return uri;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public CallObject getCallType() {
        return callType;
    }

    public CallDirection getDirection() {
        return direction;
    }

    public CallStatus getStatus() {
        return status;
    }

    public CallMedia getMedia() {
        return media;
    }

    @Override
    public String toString() {
        // Enum fields print by constant name, such as direction=CALLRECORD_OUTGOING, and null ones
        // as null.
        return "CallRecordInfos{" +
                "id=" + id +
                ",context=" + context +
                ",displayName=" + displayName +
                ",number=" + number +
                ",uri=" + uri +
                ",startTime=" + startTime +
                ",endTime=" + endTime +
                ",durationTime=" + durationTime +
                ",callType=" + callType +
                ",direction=" + direction +
                ",status=" + status +
                ",media=" + media +
                "}";
    }
}

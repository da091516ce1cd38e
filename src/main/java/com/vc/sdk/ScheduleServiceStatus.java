/*
 * Immutable pair of a ScheduleServiceAbility and a boolean. It appears as one entry of
 * ScheduleServiceResponse's status list.
 */
package com.vc.sdk;

/// \sa ScheduleServiceResponse
public final class ScheduleServiceStatus {
    /*package*/ final ScheduleServiceAbility type;

    /*package*/ final boolean status;

    public ScheduleServiceStatus(
            ScheduleServiceAbility type,
            boolean status) {
        this.type = type;
        this.status = status;
    }

    public ScheduleServiceAbility getType() {
        return type;
    }

    public boolean getStatus() {
        // Returns a primitive, so it can never be null, unlike getType, which returns whatever
        // reference was stored.
        return status;
    }

    @Override
    public String toString() {
        return "ScheduleServiceStatus{" +
                "type=" + type +
                "," + "status=" + status +
                "}";
    }
}

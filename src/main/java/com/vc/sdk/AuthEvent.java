/*
 * Immutable pairing of an authentication event id with the list of SIP reasons attached to it.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class AuthEvent
{
    final AuthEventId eventId;

    final ArrayList<SipReasonInfo> reasons;

    /**
     * Stores the caller's list reference, and getReasons hands back that same object, so changes
     * made through either side are visible to the other.
     */
    public AuthEvent(AuthEventId eventId, ArrayList<SipReasonInfo> reasons)
    {
        this.eventId = eventId;
        this.reasons = reasons;
    }

    public AuthEventId getEventId()
    {
        return eventId;
    }

    public ArrayList<SipReasonInfo> getReasons()
    {
        return reasons;
    }

    @Override
    public String toString()
    {
        return "AuthEvent{" +
                "eventId=" + eventId +
                ",reasons=" + reasons +
                "}";
    }
}

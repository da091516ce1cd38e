/*
 * Snapshot of a conference's state: whether it is active, whether it is locked, and a roll call
 * status string. The values are immutable after construction.
 */
package com.vc.sdk;

/**
 * conference state
 */
public final class ConferenceState {
    
    /*package*/ final boolean active;

    /**
    * lock
    */
    /*package*/ final boolean locked;
    
    /**
    * roll call status.
    */
    /*package*/ final String rollCallStatus;
    /**
     * Stores the three values as given; rollCallStatus is free text that is not checked against
     * any fixed set.
     */
    public ConferenceState(
            boolean active,
            boolean locked,
            String rollCallStatus) {
        this.active = active;
        this.locked = locked;
        this.rollCallStatus = rollCallStatus;
    }

    public boolean getActive() {
        return active;
    }

    public boolean getLocked() {
        return locked;
    }

    /**
     * Returns the status string unchanged; it may be null if null was passed in.
     */
    public String getRollCallStatus() {
        return rollCallStatus;
    }

    @Override
    public String toString() {
        return "ConferenceState{" +
                "active=" + active +
                "," + "locked=" + locked +
                "," + "rollCallStatus=" + rollCallStatus +
                "}";
    }

}

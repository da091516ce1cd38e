/*
 * Holds a conference URI and a conference entity string as an immutable pair, read through
 * getters.
 */
package com.vc.sdk;

/**
 * conference param
 */
public final class ConferenceParam {
    
    /*package*/ final String conferenceUri;
    
    /*package*/ final String conferenceEntity;
    public ConferenceParam(
            String conferenceUri,
            String conferenceEntity) {
        this.conferenceUri = conferenceUri;
        this.conferenceEntity = conferenceEntity;
    }

    public String getConferenceUri() {
        return conferenceUri;
    }

    public String getConferenceEntity() {
        return conferenceEntity;
    }

    @Override
    public String toString() {
        // Prints both strings, and a null one shows as null.
        return "ConferenceParam{" +
                "conferenceUri=" + conferenceUri +
                "," + "conferenceEntity=" + conferenceEntity +
                "}";
    }

}

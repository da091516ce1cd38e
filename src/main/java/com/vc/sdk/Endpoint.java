/*
 * Captures one endpoint in final fields: an entity string, a SessionType, an EndpointStatus, a
 * JoiningMethod, joining info, an MCU call id and a list of EndpointMedia entries. The fields are
 * final, but the list is stored and returned by reference, so code holding that list can change
 * what this object reports. toString prints each field, and ArrayList's own toString renders the
 * list by calling toString on each EndpointMedia element.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class Endpoint {
    final String entity;

    final SessionType sessionType;

    final EndpointStatus status;

    final JoiningMethod joiningMethod;

    final String joiningInfo;

    final String mcuCallId;

    /**
     * This is the same list object passed to the constructor, neither copied nor wrapped, and it
     * may be null.
     */
    final ArrayList<EndpointMedia> mediaList;

    public Endpoint(
            String entity,
            SessionType sessionType,
            EndpointStatus status,
            JoiningMethod joiningMethod,
            String joiningInfo,
            String mcuCallId,
            ArrayList<EndpointMedia> mediaList) {
        this.entity = entity;
        this.sessionType = sessionType;
        this.status = status;
        this.joiningMethod = joiningMethod;
        this.joiningInfo = joiningInfo;
        this.mcuCallId = mcuCallId;
        this.mediaList = mediaList;
    }

    public String getEntity() {
        return entity;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public EndpointStatus getStatus() {
        return status;
    }

    public JoiningMethod getJoiningMethod() {
        return joiningMethod;
    }

    public String getJoiningInfo() {
        return joiningInfo;
    }

    public String getMcuCallId() {
        return mcuCallId;
    }

    public ArrayList<EndpointMedia> getMediaList() {
        return mediaList;
    }

    @Override
    public String toString() {
        return "Endpoint{" +
                "entity=" + entity +
                "," + "sessionType=" + sessionType +
                "," + "status=" + status +
                "," + "joiningMethod=" + joiningMethod +
                "," + "joiningInfo=" + joiningInfo +
                "," + "mcuCallId=" + mcuCallId +
                "," + "mediaList=" + mediaList +
        "}";
    }
}

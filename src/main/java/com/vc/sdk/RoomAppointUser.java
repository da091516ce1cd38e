/*
 * Holds an int pos, a String entity, a String subjectId and a boolean isParty, all final and set
 * by the constructor, with getters and a labeled toString.
 */
package com.vc.sdk;

public final class RoomAppointUser {
    final int pos;

    final String entity;

    final String subjectId;

    final boolean isParty;

    /**
     * entity and subjectId are both Strings, so only their order in the call keeps them apart.
     */
    public RoomAppointUser(int pos, String entity, String subjectId, boolean isParty) {
        this.pos = pos;
        this.entity = entity;
        this.subjectId = subjectId;
        this.isParty = isParty;
    }

    public int getPos() {
        return this.pos;
    }

    public String getEntity() {
        return this.entity;
    }

    public String getSubjectId() {
        return this.subjectId;
    }

    public boolean getIsParty() {
        return this.isParty;
    }

    @Override
    public String toString() {
        return "RoomAppointUser{pos=" + this.pos + ",entity=" + this.entity + ",subjectId=" + this.subjectId
                + ",isParty=" + this.isParty + "}";
    }
}

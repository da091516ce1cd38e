/*
 * Immutable pair of an employee entity and a subject id, both set once in the constructor. Both
 * are Strings, so swapping the two arguments still compiles and goes unnoticed.
 */
package com.vc.sdk;

/** 指定用户 */
public final class RoomSelectUser {
    /** 员工ID */
    final String entity;

    /** 主题ID */
    final String subjectId;

    public RoomSelectUser(
            String entity,
            String subjectId) {
        this.entity = entity;
        this.subjectId = subjectId;
    }

    public String getEntity() {
        return entity;
    }

    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public String toString() {
        return "RoomSelectUser{" +
                "entity=" + entity +
                ",subjectId=" + subjectId +
                "}";
    }

}

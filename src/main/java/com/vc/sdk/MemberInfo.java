/*
 * Holds one member's description: thirteen final fields set by the constructor, read back by
 * getters and printed by toString. It carries identity strings, a Protocol, a Roles value and a
 * list of Endpoint entries, and does no validation or derivation of its own.
 */
package com.vc.sdk;

import java.util.ArrayList;

/** 成员信息 */
@SuppressWarnings("ModifiedButNotUsed")
public final class MemberInfo {
    final String entity;

    final String displayText;

    final String displayNumber;

    final String displayTextPinyin;

    final String subjectId;

    final Protocol protocol;

    final String mediumServerType;

    final String ip;

    final String phone;

    final String requestUri;

    final String userAgent;

    final Roles roles;

    /**
     * The field is final, but the list it points to is an ArrayList. The constructor stores the
     * caller's reference and getEndpointList returns that same reference, so changes made to the
     * list on either side show up in this object.
     */
    final ArrayList<Endpoint> endpointList;

    /**
     * No argument is checked; null values, including a null endpointList, are stored as given.
     */
    public MemberInfo(
            String entity,
            String displayText,
            String displayNumber,
            String displayTextPinyin,
            String subjectId,
            Protocol protocol,
            String mediumServerType,
            String ip,
            String phone,
            String requestUri,
            String userAgent,
            Roles roles,
            ArrayList<Endpoint> endpointList) {
        this.entity = entity;
        this.displayText = displayText;
        this.displayNumber = displayNumber;
        this.displayTextPinyin = displayTextPinyin;
        this.subjectId = subjectId;
        this.protocol = protocol;
        this.mediumServerType = mediumServerType;
        this.ip = ip;
        this.phone = phone;
        this.requestUri = requestUri;
        this.userAgent = userAgent;
        this.roles = roles;
        this.endpointList = endpointList;
    }

    public String getEntity() {
        return entity;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getDisplayNumber() {
        return displayNumber;
    }

    public String getDisplayTextPinyin() {
        return displayTextPinyin;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public String getMediumServerType() {
        return mediumServerType;
    }

    public String getIp() {
        return ip;
    }

    public String getPhone() {
        return phone;
    }

    public String getRequestUri() {
        return requestUri;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Roles getRoles() {
        return roles;
    }

    public ArrayList<Endpoint> getEndpointList() {
        return endpointList;
    }

    /**
     * endpointList is printed with ArrayList's own toString, which calls toString on each Endpoint
     * inside square brackets, and it prints null if the list itself is null.
     */
    @Override
    public String toString() {
        return "MemberInfo{" +
                "entity=" + entity + "," +
                "displayText=" + displayText + "," +
                "displayNumber=" + displayNumber + "," +
                "displayTextPinyin=" + displayTextPinyin + "," +
                "subjectId=" + subjectId + "," +
                "protocol=" + protocol + "," +
                "mediumServerType=" + mediumServerType + "," +
                "ip=" + ip + "," +
                "phone=" + phone + "," +
                "requestUri=" + requestUri + "," +
                "userAgent=" + userAgent + "," +
                "roles=" + roles + "," +
                "endpointList=" + endpointList +
        "}";
    }

}

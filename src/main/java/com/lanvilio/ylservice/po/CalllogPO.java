/*
 * Row object for one call log entry, stored and loaded through DBFlow. Extending BaseModel gives
 * each instance DBFlow's own save, update, delete and exists calls on its row, keyed by the UUID
 * id. The fields are private and reached through the accessor pairs below, and no accessor checks
 * or converts its value.
 */
package com.lanvilio.ylservice.po;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

/**
 * DBFlow model of one call log entry (see CalllogPO_Table).
 */
public class CalllogPO extends BaseModel {
    /**
     * Null until setId runs; nothing in this class generates one.
     */
    private UUID id;

    /**
     * type and protocol are bare int codes whose meanings are not defined in this class.
     */
    private int type;

    private int protocol;

    /**
     * Read by isVideo and written by setVideo, the bean accessor pair for a boolean property named
     * video.
     */
    private boolean isVideo;

    private long duration;

    /**
     * createTime and date are two separate longs; no code here derives one from the other or fixes
     * their unit.
     */
    private long createTime;

    private String number;

    private String name;

    /**
     * An int, so an unset account reads as 0.
     */
    private int accountId;

    private String server;

    private String conferenceNumber;

    private String uri;

    private String subject;

    private String entity;

    private long date;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}

/*
 * Carries the settings of a call as Intent extras under fixed keys, so they travel with the intent
 * and are read back through typed getters. Most setters return this so calls can be chained, but
 * the proxy, display name, party and uri setters return nothing and cannot be chained.
 */
package com.lanvilio.call.utils;

import android.content.Intent;

import com.lanvilio.ylservice.model.JoinConferenceRecord;

public class CallIntent extends Intent {

    /**
     * Keys of the extras; renaming one stops the getters from finding values that were stored
     * under the old key.
     */
    private static final String MU_TYPE = "MU_TYPE";
    private static final String MU_NUMBER = "MU_NUMBER";
    private static final String MU_ENABLE_VIDEO = "MU_ENABLE_VIDEO";
    private static final String MU_SERVER = "MU_SERVER";
    private static final String MU_ENTITY = "MU_ENTITY";
    private static final String MU_PROTOCAL = "MU_PROTOCAL";
    private static final String MU_RECORD = "MU_RECORD";
    private static final String MU_PROXY = "MU_PROXY";
    private static final String MU_DISPLAY_NAME = "MU_DISPLAY_NAME";
    private static final String MU_PARTY = "MU_PARTY";
    private static final String MU_URI = "MU_URI";

    public CallIntent() {
    }

    /**
     * Wraps an existing intent, for example one a component received, so its extras can be read
     * through the getters below.
     */
    public CallIntent(Intent o) {
        super(o);
    }

    /**
     * Values stored under MU_TYPE; TYPE_DAIL is also what getCallType returns when no type was
     * set.
     */
    public static final int TYPE_DAIL = 0;
    public static final int TYPE_CREATE_CONFERENCE = 1;
    public static final int TYPE_JOIN_CONFERENCE_BY_SCHEDULE = 2;
    public static final int TYPE_INCOMING = 3;
    public static final int TYPE_DIRECT_JOIN_CONFERENCE = 4;
    public static final int TYPE_RECALL = 5;
    public static final int TYPE_HTTP_DIRECT_DIAL = 6;

    /**
     * 电话类型，呼叫、加入会议等等
     *
     * @return
     */
    public int getCallType() {
        return getIntExtra(MU_TYPE, TYPE_DAIL);
    }

    public CallIntent setCallType(int type) {
        putExtra(MU_TYPE, type);
        return this;
    }

    /**
     * 获取呼叫或加入的号码
     *
     * @return
     */
    public String getNumber() {
        // Returns null when no number was set, as the other String getters here do for their keys.
        return getStringExtra(MU_NUMBER);
    }

    public CallIntent setNumber(String number) {
        putExtra(MU_NUMBER, number);
        return this;
    }

    /**
     * 是否允许视频，默认为true
     *
     * @return
     */
    public boolean getEnableVideo() {
        return getBooleanExtra(MU_ENABLE_VIDEO, true);
    }

    public CallIntent setEnableVideo(boolean video) {
        putExtra(MU_ENABLE_VIDEO, video);
        return this;
    }

    /**
     * 获取呼叫或加入会议的服务器
     *
     * @return
     */
    public String getServer() {
        return getStringExtra(MU_SERVER);
    }

    public CallIntent setServer(String server) {
        putExtra(MU_SERVER, server);
        return this;
    }

    /**
     * 获取呼叫或加入会议的Entity
     *
     * @return
     */
    public String getEntity() {
        return getStringExtra(MU_ENTITY);
    }

    public CallIntent setEntity(String entity) {
        putExtra(MU_ENTITY, entity);
        return this;
    }

    public CallIntent setProtocal(int type) {
        putExtra(MU_PROTOCAL, type);
        return this;
    }

    public int getProtocal() {
        // Returns 0 when no protocol was set.
        return getIntExtra(MU_PROTOCAL, 0);
    }

    /**
     * 获取会议记录数据
     *
     * @return
     */
    public JoinConferenceRecord getJoinConferenceRecord() {
        // Stored as a Parcelable extra, so the record type must be Parcelable; returns null when
        // none was set.
        return getParcelableExtra(MU_RECORD);
    }

    public CallIntent setJoinConferenceRecord(JoinConferenceRecord record) {
        putExtra(MU_RECORD, record);
        return this;
    }

    public String getProxy() {
        return getStringExtra(MU_PROXY);
    }

    public void setProxy(String proxy) {
        putExtra(MU_PROXY, proxy);
    }

    public String getDisplayName() {
        return getStringExtra(MU_DISPLAY_NAME);
    }

    public void setDisplayName(String displayName) {
        putExtra(MU_DISPLAY_NAME, displayName);
    }

    public String getParty() {
        return getStringExtra(MU_PARTY);
    }

    public void setParty(String party) {
        putExtra(MU_PARTY, party);
    }

    public void setUri(String uri) {
        putExtra(MU_URI, uri);
    }

    public String getUri() {
        return getStringExtra(MU_URI);
    }
}

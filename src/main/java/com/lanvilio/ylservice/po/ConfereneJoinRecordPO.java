/*
 * Row object for one remembered conference join, stored through DBFlow and keyed by a UUID. It
 * holds the values that JoinConferenceRecord carries between screens, with confId in place of that
 * class's id and a UUID id in place of its String uuid, so converting between the two is a
 * field-by-field copy. Extending BaseModel gives each instance DBFlow's save, update and delete on
 * its own row.
 */
package com.lanvilio.ylservice.po;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

/**
 * DBFlow model of one joined conference (see ConfereneJoinRecordPO_Table).
 */
public class ConfereneJoinRecordPO extends BaseModel {
    /**
     * Null until setId runs; this class never creates a UUID itself.
     */
    private UUID id;

    private String confId;

    private String password;

    private String nickName;

    /**
     * The boolean fields carry an is prefix, but their accessors (isOpenCamera and setOpenCamera,
     * isOpenMic and setOpenMic, isRegedJoin and setRegedJoin) drop it from the property name.
     */
    private boolean isOpenCamera;

    private boolean isOpenMic;

    private String serverAddress;

    /**
     * Ports are ints and read 0 until set; no range is checked.
     */
    private int serverPort;

    private String proxyAddress;

    private int proxyPort;

    private boolean isRegedJoin;

    /**
     * loginAccount and loginServer are independent Strings; setting one does not touch the other
     * or isRegedJoin.
     */
    private String loginAccount;

    private String loginServer;

    /**
     * displayName is kept apart from nickName, and each has its own accessor pair.
     */
    private String displayName;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isOpenCamera() {
        return isOpenCamera;
    }

    public void setOpenCamera(boolean isOpenCamera) {
        this.isOpenCamera = isOpenCamera;
    }

    public boolean isOpenMic() {
        return isOpenMic;
    }

    public void setOpenMic(boolean isOpenMic) {
        this.isOpenMic = isOpenMic;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public void setProxyAddress(String proxyAddress) {
        this.proxyAddress = proxyAddress;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    public boolean isRegedJoin() {
        return isRegedJoin;
    }

    public void setRegedJoin(boolean isRegedJoin) {
        this.isRegedJoin = isRegedJoin;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getLoginServer() {
        return loginServer;
    }

    public void setLoginServer(String loginServer) {
        this.loginServer = loginServer;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}

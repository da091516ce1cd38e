/*
 * Carries the settings of one conference join between Android components by writing them to a
 * Parcel and reading them back. writeToParcel and the Parcel constructor form a pair that must
 * handle the fields in the same order and with the same types, and Android uses CREATOR to rebuild
 * an instance from that stream. The values match those of ConfereneJoinRecordPO, which keeps the
 * row id as a UUID and has confId where this class has id.
 */
package com.lanvilio.ylservice.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One remembered conference join (its number, password, media switches and where it was joined
 * from). uuid is the stored row's id, null until the record is saved. Travels between screens as a
 * Parcelable.
 */
public class JoinConferenceRecord implements Parcelable {
    private String uuid;
    private String id;
    private String password;
    private String nickName;
    private boolean openCamera;
    private boolean openMic;
    private String serverAddress;
    private int serverPort;
    private String proxyAddress;
    private int proxyPort;
    private boolean regedJoin;
    private String loginAccount;
    private String loginServer;
    private String displayName;

    /**
     * Lets callers build a record and fill it through setters; all Strings start null, ports start
     * at 0 and switches start false.
     */
    public JoinConferenceRecord() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a field on one side only shifts every later read onto the wrong value.
     */
    protected JoinConferenceRecord(Parcel in) {
        uuid = in.readString();
        id = in.readString();
        password = in.readString();
        nickName = in.readString();
        // Each boolean travels as one byte: any non-zero byte reads as true, matching the 1 or 0
        // that writeToParcel stores.
        openCamera = in.readByte() != 0;
        openMic = in.readByte() != 0;
        serverAddress = in.readString();
        serverPort = in.readInt();
        proxyAddress = in.readString();
        proxyPort = in.readInt();
        regedJoin = in.readByte() != 0;
        loginAccount = in.readString();
        loginServer = in.readString();
        displayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null String is written as null and reads back as null, so unset fields survive the
        // round trip.
        dest.writeString(uuid);
        dest.writeString(id);
        dest.writeString(password);
        dest.writeString(nickName);
        dest.writeByte((byte) (openCamera ? 1 : 0));
        dest.writeByte((byte) (openMic ? 1 : 0));
        dest.writeString(serverAddress);
        // Ports are plain ints, so an unset port crosses as 0.
        dest.writeInt(serverPort);
        dest.writeString(proxyAddress);
        dest.writeInt(proxyPort);
        dest.writeByte((byte) (regedJoin ? 1 : 0));
        dest.writeString(loginAccount);
        dest.writeString(loginServer);
        dest.writeString(displayName);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR, so it must stay public, static and final
     * under that name.
     */
    public static final Creator<JoinConferenceRecord> CREATOR = new Creator<JoinConferenceRecord>() {
        @Override
        public JoinConferenceRecord createFromParcel(Parcel in) {
            return new JoinConferenceRecord(in);
        }

        @Override
        public JoinConferenceRecord[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when it reads
            // typed arrays of records.
            return new JoinConferenceRecord[size];
        }
    };

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        return openCamera;
    }

    public void setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
    }

    public boolean isOpenMic() {
        return openMic;
    }

    public void setOpenMic(boolean openMic) {
        this.openMic = openMic;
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
        return regedJoin;
    }

    public void setRegedJoin(boolean regedJoin) {
        this.regedJoin = regedJoin;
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

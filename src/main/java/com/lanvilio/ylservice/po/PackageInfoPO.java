/*
 * Row object for one update package, persisted with DBFlow under a UUID id. Its fields mirror
 * AppPackage's, with the skip flag held in isSkip and reached through isSkip and setSkip, so
 * either object can be filled from the other field by field. BaseModel supplies DBFlow's save,
 * update and delete for the row.
 */
package com.lanvilio.ylservice.po;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

/**
 * DBFlow model of a known update package, one row per client version (see PackageInfoPO_Table, which reads and writes the fields directly).
 */
public class PackageInfoPO extends BaseModel {
    /**
     * The only private field. The others have package access, so code in the same package can read
     * and set them without the accessors.
     */
    private UUID id;

    String clientVersion;

    String releaseDate;

    String releaseNote;

    String fileName;

    String fileUrl;

    String fileMd5;

    /**
     * An int, so no size above 2147483647 fits.
     */
    int fileSize;

    boolean forceUpdate;

    /**
     * Nothing in this class resets it when lastCheckTime or clientVersion changes.
     */
    boolean isSkip;

    /**
     * A raw long whose unit this class does not fix.
     */
    long lastCheckTime;

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public void setSkip(boolean isSkip) {
        this.isSkip = isSkip;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }
}

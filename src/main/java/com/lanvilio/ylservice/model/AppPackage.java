/*
 * Mutable holder for one update package: its version and release details, the file's name,
 * address, MD5 and size, flags for a forced or skipped update, and when it was last checked. It
 * has the same fields as PackageInfoPO except that class's UUID id, and its skip matches the
 * isSkip field there, so the two map field by field. No setter validates or normalises its input,
 * and until a setter runs each field keeps Java's default of null, 0 or false.
 */
package com.lanvilio.ylservice.model;

/**
 * An update package of the app as stored per client version.
 */
public class AppPackage {
    private String clientVersion;
    private String releaseDate;
    private String releaseNote;
    private String fileName;
    private String fileUrl;
    /**
     * Kept as the string handed in; nothing here computes it or compares it with a downloaded
     * file.
     */
    private String fileMd5;
    /**
     * An int, so the largest size it can hold is 2147483647.
     */
    private int fileSize;
    private boolean forceUpdate;
    private boolean skip;
    private long lastCheckTime;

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
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }
}

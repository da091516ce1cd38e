/*
 * Describes one client package release. It carries the client's identity and build fields, the
 * channel and custom id, the version and release text, and the download file's name, URL, MD5,
 * size and a force-update flag. Every field is final and is set once by the 16-argument
 * constructor. Its parameters follow the field order, and all but the last two are String, so two
 * adjacent string arguments given in the wrong order still compile and land in the wrong fields.
 */
package com.vc.sdk;

public final class YtmsPackageInfo {
    final String clientId;
    final String clientName;
    final String clientModel;
    final String clientType;
    final String clientArch;
    final String clientPlatform;
    /**
     * Used as spelled here, and its getter getUpdateChanel carries the same spelling.
     * YtmsRegisterInfo spells its similar field updateChannel, so code that matches fields by name
     * between the two must use each spelling.
     */
    final String updateChanel;
    final String customId;
    final String clientVersion;
    final String releaseDate;
    final String releaseNote;
    final String fileName;
    final String fileUrl;
    final String fileMd5;
    /**
     * Declared as an int, so it holds values from -2147483648 to 2147483647; the unit is whatever
     * the caller passed.
     */
    final int fileSize;
    /**
     * Declared as a primitive, so it can never be null and every caller must pass true or false.
     */
    final boolean forceUpdate;

    public YtmsPackageInfo(String clientId,
                String clientName,
                String clientModel,
                String clientType,
                String clientArch,
                String clientPlatform,
                String updateChanel,
                String customId,
                String clientVersion,
                String releaseDate,
                String releaseNote,
                String fileName,
                String fileUrl,
                String fileMd5,
                int fileSize,
                boolean forceUpdate) {
        this.clientId = clientId;
        this.clientName = clientName;
        this.clientModel = clientModel;
        this.clientType = clientType;
        this.clientArch = clientArch;
        this.clientPlatform = clientPlatform;
        this.updateChanel = updateChanel;
        this.customId = customId;
        this.clientVersion = clientVersion;
        this.releaseDate = releaseDate;
        this.releaseNote = releaseNote;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileMd5 = fileMd5;
        this.fileSize = fileSize;
        this.forceUpdate = forceUpdate;
    }

    public String getClientId() {
        return clientId;
    }
    public String getClientName() {
        return clientName;
    }
    public String getClientModel() {
        return clientModel;
    }
    public String getClientType() {
        return clientType;
    }
    public String getClientArch() {
        return clientArch;
    }
    public String getClientPlatform() {
        return clientPlatform;
    }
    public String getUpdateChanel() {
        return updateChanel;
    }
    public String getCustomId() {
        return customId;
    }
    public String getClientVersion() {
        return clientVersion;
    }
    public String getReleaseDate() {
        return releaseDate;
    }
    public String getReleaseNote() {
        return releaseNote;
    }
    public String getFileName() {
        return fileName;
    }
    public String getFileUrl() {
        return fileUrl;
    }
    public String getFileMd5() {
        return fileMd5;
    }
    public int getFileSize() {
        return fileSize;
    }
    public boolean getForceUpdate() {
        return forceUpdate;
    }
    /**
     * fileSize and forceUpdate are primitives, so they always print as a number and as true or
     * false, never as null. Any unset string field prints as null.
     */
    public String toString() {
        return "YtmsPackageInfo{clientId=" + this.clientId + ",clientName=" + this.clientName + ",clientModel=" + this.clientModel + ",clientType=" + this.clientType + ",clientArch=" + this.clientArch + ",clientPlatform=" + this.clientPlatform + ",updateChanel=" + this.updateChanel + ",customId=" + this.customId + ",clientVersion=" + this.clientVersion + ",releaseDate=" + this.releaseDate + ",releaseNote=" + this.releaseNote + ",fileName=" + this.fileName + ",fileUrl=" + this.fileUrl + ",fileMd5=" + this.fileMd5 + ",fileSize=" + this.fileSize + ",forceUpdate=" + this.forceUpdate + "}";
    }
}

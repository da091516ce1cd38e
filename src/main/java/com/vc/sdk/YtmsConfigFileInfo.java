/*
 * Describes one downloadable config file by its id, name, download URL and an MD5 string, all
 * final and set once by the constructor.
 */
package com.vc.sdk;

public final class YtmsConfigFileInfo {
    final String configId;
    final String configName;
    final String downloadUrl;
    final String fileMd5;

    public YtmsConfigFileInfo(String configId,
                String configName,
                String downloadUrl,
                String fileMd5) {
        this.configId = configId;
        this.configName = configName;
        this.downloadUrl = downloadUrl;
        this.fileMd5 = fileMd5;
    }

    public String getConfigId() {
        return configId;
    }
    public String getConfigName() {
        return configName;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    /**
     * Returns the MD5 string exactly as it was given; nothing here computes it or compares it
     * against a downloaded file.
     */
    public String getFileMd5() {
        return fileMd5;
    }
    public String toString() {
        return "YtmsConfigFileInfo{configId=" + this.configId + ",configName=" + this.configName + ",downloadUrl=" + this.downloadUrl + ",fileMd5=" + this.fileMd5 + "}";
    }
}

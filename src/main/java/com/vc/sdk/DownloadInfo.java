/*
 * Holds three strings named url, storePath and storeName. The class neither joins path and name
 * nor checks any of them; each getter returns its stored value and toString prints all three.
 */
package com.vc.sdk;

public final class DownloadInfo {
    final String url;

    final String storePath;

    final String storeName;

    public DownloadInfo(
            String url,
            String storePath,
            String storeName) {
        this.url = url;
        this.storePath = storePath;
        this.storeName = storeName;
    }

    public String getUrl() {
        return url;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "url=" + url +
                "," + "storePath=" + storePath +
                "," + "storeName=" + storeName +
        "}";
    }
}

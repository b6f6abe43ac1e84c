package com.tallatix.superminecraftmod.data.model;

/**
 * A row of the downloading table: a package file that is being downloaded.
 */
public class DownloadStatus {
    public String url;
    public boolean isDownloading;

    public DownloadStatus(String url, boolean isDownloading) {
        this.url = url;
        this.isDownloading = isDownloading;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}

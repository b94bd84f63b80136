package com.huawei.hifolder.download.app;

import java.io.Serializable;

/**
 * DownloadInfo
 *
 */
public class DownloadInfo implements Serializable {
    /**
     * The fixed serialVersionUID keeps previously serialized instances readable; changing it, or
     * changing field types, breaks deserialization of data written earlier.
     */
    private static final long serialVersionUID = 30414300L;

    /**
     * url
     */
    private String url;

    /**
     * app name
     */
    private String appName;

    /**
     * icon url
     */
    private String iconUrl;

    /**
     * version code
     */
    private int versionCode;

    /**
     * version name
     */
    private String versionName;

    /**
     * package name
     */
    private String packageName;

    /**
     * sha256
     */
    private String sha256;

    /**
     * hash
     */
    private String fileHash;

    /**
     * file size
     */
    private long fileSize;

    /**
     * save path
     */
    private String savePath;

    /**
     * get save path
     */
    public String getSavePath() {
        return savePath;
    }

    /**
     * set version code
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * set file size
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * set save path
     */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * get appName
     */
    public String getAppName() {
        // Only appName is null-guarded. Callers get "" instead of null here, while the other
        // String getters can return null.
        if (appName == null) {
            return "";
        }
        return appName;
    }

    /**
     * set appName
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * get versionName
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * set versionName
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * get packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * set packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * get sha256
     */
    public String getSha256() {
        return sha256;
    }

    /**
     * set sha256
     */
    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    /**
     * get fileHash
     */
    public String getFileHash() {
        return fileHash;
    }

    /**
     * set fileHash
     */
    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    /**
     * get file size
     */
    public long getFileSize() {
        // Returns 0 when setFileSize was never called, so 0 cannot be told apart from an unset
        // size.
        return fileSize;
    }

    /**
     * set url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * get icon url
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * get version code
     */
    public int getVersionCode() {
        // Also 0 when never set.
        return versionCode;
    }

    /**
     * get url
     */
    public String getUrl() {
        return url;
    }
}

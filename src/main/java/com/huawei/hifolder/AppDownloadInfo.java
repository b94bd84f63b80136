package com.huawei.hifolder;

/**
 * The app a download button stands for, filled from a detail card. nonAdaptType is non-zero for
 * an app not adapted to this device, which the button shows as restricted.
 */
public class AppDownloadInfo {
    private String appId;
    private String iconUrl;
    private String name;
    private String packageName;
    private String categoryId;
    private long size;
    private int nonAdaptType;
    private String detailId;
    private String downloadParams;
    /**
     * Extra launch data (a deep link) for the installed app; no caller sets it, so the app opens
     * through its launcher entry.
     */
    private String extra;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIcon(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The card's title is the app's name.
     */
    public String getTitle() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategory(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getAppType() {
        return nonAdaptType;
    }

    public void setNonAdaptType(int nonAdaptType) {
        this.nonAdaptType = nonAdaptType;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getDownloadParams() {
        return downloadParams;
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }

    public String getExtra() {
        return extra;
    }
}

/*
 * Plain holder of seven strings: setters store values as given, and each getter returns "" when
 * its field is null or empty, so callers of the getters never get null.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

/**
 * String holder; getters return "" instead of empty or null values.
 */
public class StringFieldHolder {
    /**
     * All fields start null until set.
     */
    private String title;
    private String summary;
    private String iconUrl;
    private String detailUrl;
    private String appId;
    private String packageName;
    private String folderType;

    /**
     * For example, after setTitle(null) or setTitle(""), getTitle returns ""; after setTitle("A")
     * it returns "A".
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    /**
     * No check here; a null stays in the field and is only masked by the getter.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        if (TextUtils.isEmpty(summary)) {
            return "";
        }
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAppId() {
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }


    public String getDetailUrl() {
        if (TextUtils.isEmpty(detailUrl)) {
            return "";
        }
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getIconUrl() {
        if (TextUtils.isEmpty(iconUrl)) {
            return "";
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFolderType() {
        if (TextUtils.isEmpty(folderType)) {
            return "";
        }
        return folderType;
    }

    /**
     * Whitespace-only strings are not empty to TextUtils.isEmpty, so a value like " " is stored
     * and returned as is.
     */
    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }
}

/*
 * Describes one app as a Header payload and bases its identity on appId alone. equals compares
 * appIds ignoring case, and hashCode folds case the same way, so the two stay consistent for hash
 * sets and maps. convertToAppComplianceInfo copies the name and compliance text into a new
 * AppComplianceInfo. detailId, iconToken, flyerUrl and size carry no @ParcelField annotation,
 * unlike the other fields.
 */
package com.huawei.hifolder.support.entity.recommend;

import android.text.TextUtils;

import com.huawei.hifolder.appcompliance.AppComplianceInfo;
import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class AppInfo implements Header {
    private String detailId;

    private String iconToken;

    @ParcelField
    private String packageName;

    /**
     * Defaults to an empty string, so a new AppInfo equals nothing until setAppId gives it a
     * non-empty id.
     */
    @ParcelField
    private String appId = "";

    @ParcelField
    private String verionCode;

    @ParcelField
    private String appName;

    @ParcelField
    private String iconUrl;

    @ParcelField
    private String complianceInfo;

    private String flyerUrl;

    private String size;

    /**
     * Builds a fresh AppComplianceInfo on each call, so later setter calls on this AppInfo do not
     * change an object already returned.
     */
    public AppComplianceInfo convertToAppComplianceInfo() {
        AppComplianceInfo appComplianceInfo = new AppComplianceInfo();
        appComplianceInfo.setAppName(getAppName());
        appComplianceInfo.setComplianceInfo(getComplianceInfo());
        return appComplianceInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppInfo)) {
            return false;
        }

        AppInfo otherAppInfo = (AppInfo) obj;
        // A null or empty appId on either side makes the result false, even when obj is this same
        // instance.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(otherAppInfo.appId)) {
            return false;
        }

        return otherAppInfo.appId.equalsIgnoreCase(appId);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getComplianceInfo() {
        return complianceInfo;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getFlyerUrl() {
        return flyerUrl;
    }

    public String getIconToken() {
        return iconToken;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        int result = 0;
        if (!TextUtils.isEmpty(appId)) {
            for (int i = 0; i < appId.length(); i++) {
                // Lowercases the uppercased char, matching how equalsIgnoreCase compares, so ids
                // that are equal ignoring case hash alike. For example, "Ab" and "AB" both give
                // 31*97+98 = 3105, and a null or empty appId gives 0.
                result = 31 * result + Character.toLowerCase(Character.toUpperCase(appId.charAt(i)));
            }
        }
        return result;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setComplianceInfo(String complianceInfo) {
        this.complianceInfo = complianceInfo;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public void setFlyerUrl(String flyerUrl) {
        this.flyerUrl = flyerUrl;
    }

    public void setIconToken(String iconToken) {
        this.iconToken = iconToken;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersionCode(String versionCode) {
        this.verionCode = versionCode;
    }
}

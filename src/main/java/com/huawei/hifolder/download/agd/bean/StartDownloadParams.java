/*
 * Carries the fields of one download request as a Parcelable, filled through setters and read
 * through getters when the request is sent. The Parcel constructor reads the eight fields in
 * exactly the order writeToParcel writes them, so any field added or moved must change in both
 * places, or every later field is read into the wrong slot.
 */
package com.huawei.hifolder.download.agd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StartDownloadParams implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this static CREATOR, which hands off to the
     * Parcel constructor.
     */
    public static final Creator<StartDownloadParams> CREATOR = new Creator<StartDownloadParams>() {
        @Override
        public StartDownloadParams createFromParcel(Parcel in) {
            return new StartDownloadParams(in);
        }

        @Override
        public StartDownloadParams[] newArray(int size) {
            return new StartDownloadParams[size];
        }
    };

    private String packageName;
    private String downloadParams;
    private String appId;
    private String title;
    private int appType;
    private String extra; 

    private String name;
    private String iconUrl;

    public StartDownloadParams() {  
    }

    public StartDownloadParams(Parcel in) {
        packageName = in.readString();
        downloadParams = in.readString();
        appId = in.readString();
        title = in.readString();
        // appType is the only int and must sit between title and extra here and in writeToParcel.
        appType = in.readInt();
        extra = in.readString();
        name = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(downloadParams);
        dest.writeString(appId);
        dest.writeString(title);
        dest.writeInt(appType);
        dest.writeString(extra);
        dest.writeString(name);
        dest.writeString(iconUrl);
    }

    public String getDownloadParams() {
        return downloadParams;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Null and empty both come back as an empty string, so callers never get null; a parcel
     * written with a null package name, for example, yields "".
     */
    public String getPackageName() {
        if (packageName == null || packageName.isEmpty()) {
            return "";
        }
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDownloadParams(String downloadParams) {
        this.downloadParams = downloadParams;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getName() {
        return this.name;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }
}

/*
 * Holds one agreement record as a JsonBean: an operation code, a timestamp, a home country, a
 * deprecated version string and a privacy version, each read and written through plain getters and
 * setters.
 */
package com.huawei.hifolder.support.entity.agreementrecord;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

public class Agreement extends JsonBean {
    private long timeStamp_;
    @Deprecated
    private String version_;
    private String homeCountry_;
    private int operation_;
    /**
     * Starts at 99999999 on every new instance, and neither constructor changes it, so only
     * setPrivacyVersion replaces it.
     */
    private long privacyVersion_ = 99999999L;

    /**
     * Leaves the numbers at zero and the strings null, apart from the privacyVersion_ default.
     */
    public Agreement() {
    }

    /**
     * Fills four of the five fields from its arguments.
     */
    public Agreement(int operation, long timeStamp, String version, String homeCountry) {
        operation_ = operation;
        timeStamp_ = timeStamp;
        version_ = version;
        homeCountry_ = homeCountry;
    }

    public String getHomeCountry() {
        return homeCountry_;
    }

    public int getOperation() {
        return operation_;
    }

    public long getPrivacyVersion() {
        return privacyVersion_;
    }

    public long getTimeStamp() {
        return timeStamp_;
    }

    public String getVersion() {
        return version_;
    }

    public void setHomeCountry(String homeCountry) {
        homeCountry_ = homeCountry;
    }

    public void setOperation(int operation) {
        operation_ = operation;
    }

    public void setPrivacyVersion(long privacyVersion) {
        privacyVersion_ = privacyVersion;
    }

    public void setTimeStamp(long timeStamp) {
        timeStamp_ = timeStamp;
    }

    public void setVersion(String version) {
        version_ = version;
    }
}

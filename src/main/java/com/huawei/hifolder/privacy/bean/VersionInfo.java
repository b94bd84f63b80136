/*
 * JSON bean for one entry of the agreement-version reply, holding the statement type, country,
 * branch id and latest version.
 */
package com.huawei.hifolder.privacy.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

public class VersionInfo extends JsonBean {
    private int agrType_;

    private String country_;

    private int branchId_;

    /**
     * Kept as a long, matching latestVersion_ in PrivacyRecordBean.
     */
    private long latestVersion_;

    public int getAgrType() {
        return agrType_;
    }

    public int getBranchId() {
        return branchId_;
    }

    public String getCountry() {
        return country_;
    }

    public long getLatestVersion() {
        return latestVersion_;
    }

    public void setAgrType(int agrType) {
        this.agrType_ = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId_ = branchId;
    }

    public void setCountry(String country) {
        this.country_ = country;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion_ = latestVersion;
    }

    @Override
    public String toString() {
        // Builds a debug string. For example, agrType 2, country XX, branch 0 and version 5 give
        // VersionInfo{agrType_=2, country_='XX', branchId_=0, latestVersion_=5}, and an unset
        // country prints as null in quotes.
        return "VersionInfo{"
                + "agrType_=" + agrType_
                + ", country_='" + country_ + '\''
                + ", branchId_=" + branchId_
                + ", latestVersion_=" + latestVersion_
                + '}';
    }
}

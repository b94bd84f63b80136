/*
 * JSON bean recording a privacy statement signing: the signed and latest version numbers, the
 * country and language at signing, and the local sign time.
 */
package com.huawei.hifolder.privacy.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

/**
 * 隐私声明签署记录
 */
public class PrivacyRecordBean extends JsonBean {
    /**
     * 签署的隐私声明版本号
     */
    private long signedVersion_ = 99999999;

    /**
     * 最新隐私声明版本号
     */
    private long latestVersion_;

    /**
     * 签署时的国家码
     */
    private String signCountry_;

    /**
     * 签署时的语言
     */
    private String language_;

    /**
     * 本地签署时间
     */
    private long localSignTime_;

    public String getLanguage() {
        return language_;
    }

    /**
     * latestVersion_ is stored on its own; nothing here compares it with the signed version.
     */
    public long getLatestVersion() {
        return latestVersion_;
    }

    public long getLocalSignTime() {
        return localSignTime_;
    }

    public String getSignCountry() {
        return signCountry_;
    }

    /**
     * Returns 99999999 until setSignedVersion is called, whereas latestVersion_ and localSignTime_
     * start at 0.
     */
    public long getSignedVersion() {
        return signedVersion_;
    }

    public void setLanguage(String language) {
        this.language_ = language;
    }

    public void setLatestVersion(long version) {
        this.latestVersion_ = version;
    }

    public void setLocalSignTime(long localSignTime) {
        this.localSignTime_ = localSignTime;
    }

    public void setSignCountry(String signCountry) {
        this.signCountry_ = signCountry;
    }

    public void setSignedVersion(long version) {
        this.signedVersion_ = version;
    }
}

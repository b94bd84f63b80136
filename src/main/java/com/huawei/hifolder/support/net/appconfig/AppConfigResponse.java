/*
 * Holds the startup configuration reply, extending ResponseBean with a service zone and its flag,
 * a supported country, a signature and two report settings. Only the zone, flag, country and
 * signature have accessors here.
 */
package com.huawei.hifolder.support.net.appconfig;

import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.appmarket.framework.bean.CountryInfo;

public class AppConfigResponse extends ResponseBean {
    private static final int REPORT_DEFAULT = -1;
    public static final int SUCCESS = 0;

    /**
     * REPORT_DEFAULT leaves both report flags unset; isServiceZone_ starts at 1.
     */
    private int biLogReport_ = REPORT_DEFAULT;

    private int bigDataLogReport_ = REPORT_DEFAULT;

    private CountryInfo supportCountry_;
    private int isServiceZone_ = 1;

    private String sign_;

    private String serviceZone_;
    private long timestamp_;

    public AppConfigResponse() {
        // Sets the inherited return code to 0, equal to SUCCESS, so a response not yet filled in
        // reads as successful.
        setRtnCode(0);
    }

    public int getIsServiceZone() {
        return this.isServiceZone_;
    }

    public String getServiceZone() {
        return this.serviceZone_;
    }

    public String getSign() {
        return this.sign_;
    }

    public CountryInfo getSupportCountry() {
        return this.supportCountry_;
    }

    public void setIsServiceZone(int isServiceZone_) {
        this.isServiceZone_ = isServiceZone_;
    }

    public void setServiceZone(String serviceZone_) {
        this.serviceZone_ = serviceZone_;
    }

    public void setSign(String sign_) {
        this.sign_ = sign_;
    }

    public void setSupportCountry(CountryInfo supportCountry_) {
        this.supportCountry_ = supportCountry_;
    }
}

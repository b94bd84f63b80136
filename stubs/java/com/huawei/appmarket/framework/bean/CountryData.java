// Stand-in for the app market framework's country entry bean
// (com.huawei.appmarket.framework.bean.CountryData): one supported country of the store's answer.
package com.huawei.appmarket.framework.bean;

import com.huawei.appgallery.foundation.store.kit.JsonBean;

import java.io.Serializable;

/**
 * One supported country, read from JSON {"countryCode":"..."}.
 */
public class CountryData extends JsonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String countryCode_;

    public String getCountryCode() {
        return countryCode_;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode_ = countryCode;
    }
}

// Stand-in for the maker's global route service SDK init info
// (com.huawei.hms.framework.network.grs.GrsBaseInfo).
package com.huawei.hms.framework.network.grs;

/**
 * App name and service country handed to GrsApi.grsSdkInit.
 */
public class GrsBaseInfo {
    private String appName;

    private String serCountry;

    private String countrySource;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public String getCountrySource() {
        return countrySource;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }
}

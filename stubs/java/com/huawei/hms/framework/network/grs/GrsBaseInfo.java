// Stand-in for the maker's global route service SDK init info
// (com.huawei.hms.framework.network.grs.GrsBaseInfo).
package com.huawei.hms.framework.network.grs;

/**
 * App name and service country handed to GrsApi.grsSdkInit; the stand-in routes by the service
 * country alone.
 */
public class GrsBaseInfo {
    private String serCountry;

    public void setAppName(String appName) {
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public void setCountrySource(String countrySource) {
    }
}

// Stand-in for the country result of the maker's global route service SDK (what
// com.huawei.hms.framework.network.grs.GrsApi.getCountryCode answers).
package com.huawei.hms.framework.network.grs;

/**
 * A country code and where it came from.
 */
public class CountryCodeBean {
    private final String countryCode;

    private final String countrySource;

    public CountryCodeBean(String countryCode, String countrySource) {
        this.countryCode = countryCode;
        this.countrySource = countrySource;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountrySource() {
        return countrySource;
    }
}

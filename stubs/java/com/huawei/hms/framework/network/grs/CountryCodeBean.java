// Stand-in for the country result of the maker's global route service SDK (what
// com.huawei.hms.framework.network.grs.GrsApi.getCountryCode answers).
package com.huawei.hms.framework.network.grs;

/**
 * A country code.
 */
public class CountryCodeBean {
    private final String countryCode;

    public CountryCodeBean(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}

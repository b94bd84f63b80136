package com.huawei.hifolder;

import android.text.TextUtils;

/**
 * Compares a country with the service country the user's data was set up for.
 */
public final class CountryChecker {
    private CountryChecker() {
    }

    /**
     * True when country is not empty and equals, ignoring case, the stored service country (the
     * OOBE country when none is stored, the home country when neither is).
     */
    public static boolean isSameCountry(String country) {
        String serviceCountry = HomeCountryUtils.getServiceCountry();
        if (TextUtils.isEmpty(serviceCountry)) {
            serviceCountry = HomeCountryUtils.getHomeCountry();
        }
        return !TextUtils.isEmpty(country) && country.equalsIgnoreCase(serviceCountry);
    }
}

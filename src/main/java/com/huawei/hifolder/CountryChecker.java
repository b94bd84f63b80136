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
     * OOBE country when none is stored).
     */
    public static boolean isSameCountry(String country) {
        return !TextUtils.isEmpty(country) && country.equalsIgnoreCase(HomeCountryUtils.getServiceCountry());
    }
}

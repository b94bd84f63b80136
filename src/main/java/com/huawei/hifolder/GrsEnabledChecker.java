package com.huawei.hifolder;

import android.text.TextUtils;

/**
 * Region checks around server routing (GRS) and the agreement signed during device setup (OOBE).
 * Server addresses are routed by country everywhere except China.
 */
public final class GrsEnabledChecker {
    private GrsEnabledChecker() {
    }

    /**
     * True when the home country is served through country routing, i.e. it is not China.
     */
    public static boolean isEnabled() {
        return !HomeCountryUtils.isChina();
    }

    /**
     * True for every region key except "CN".
     */
    public static boolean isGrsEnabled(String region) {
        return !TextUtils.isEmpty(region) && !"CN".equalsIgnoreCase(region);
    }

    /**
     * True when the agreement was signed during device setup for this country.
     */
    public static boolean isOobeRegion(String country) {
        String oobeCountry = HomeCountryUtils.getOobeCountry();
        return !TextUtils.isEmpty(country) && country.equalsIgnoreCase(oobeCountry);
    }

    /**
     * True when an agreement signed during device setup is on record.
     */
    public static boolean isAppGallerySigned() {
        return !TextUtils.isEmpty(HomeCountryUtils.getOobeCountry());
    }
}

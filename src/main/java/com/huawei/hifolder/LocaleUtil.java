/*
 * Builds a locale tag from the default Locale, and caches whether the product locale properties
 * name Chinese mainland.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import java.util.Locale;

public class LocaleUtil {

    // -1: not yet resolved, 0: product locale is zh_CN, 1: any other product locale
    private static int chinaState = -1;

    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        String script = locale.getScript();
        if (TextUtils.isEmpty(script) && TextUtils.isEmpty(variant)) {
            // For example, language "en" and country "US" with no script or variant give "en_US".
            return language + "_" + country;
        }
        // Once script or variant is set, all four parts are joined and empty ones leave adjacent
        // underscores: "zh", "Hans", "CN" and "" give "zh_Hans_CN_".
        return language + "_" + script + "_" + country + "_" + variant;
    }

    public static boolean isChineseMainland() {
        // The properties are read only on the first call; later calls return the cached result
        // even if the properties change.
        if (chinaState == -1) {
            boolean z = "zh".equals(SystemPropertyUtil.getProperty("ro.product.locale.language")) && "CN".equals(SystemPropertyUtil.getProperty("ro.product.locale.region"));
            chinaState = z ? 0 : 1;
        }
        return chinaState == 0;
    }
}

/*
 * Builds locale tags from the default Locale and classifies locales, and the product region, as
 * Chinese or mainland China.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 地区设置工具类
 */
public class LocaleUtils {
    /**
     * 缓存的地区标志，-1 表示尚未读取
     */
    private static int cachedRegionFlag = -1;

    /**
     * 获取地区标签
     * @return 地区标签
     */
    public static String getLocaleTag() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        String script = locale.getScript();
        // en-US gives "en_US"; a locale with script Hans and country CN but no variant gives
        // "zh_Hans_CN_", because both extra parts are written once either one is present.
        if (TextUtils.isEmpty(script) && TextUtils.isEmpty(variant)) {
            return language + "_" + country;
        }
        return language + "_" + script + "_" + country + "_" + variant;
    }

    /**
     * 1 for a Chinese-language locale, 0 for any other.
     */
    public static int getLocaleType(Locale locale) {
        return locale != null && "zh".equals(locale.getLanguage()) ? 1 : 0;
    }

    /**
     * 是否非中国大陆？
     * @return true：产品地区不是 zh_CN，false：是 zh_CN
     */
    public static boolean isOverseas() {
        // The property check runs only once; after that, the cached 0 or 1 gives the answer.
        if (cachedRegionFlag == -1) {
            cachedRegionFlag = ("zh".equals(PropertyReader.get("ro.product.locale.language"))
                    && "CN".equals(PropertyReader.get("ro.product.locale.region"))) ? 0 : 1;
        }
        return cachedRegionFlag == 1;
    }
}

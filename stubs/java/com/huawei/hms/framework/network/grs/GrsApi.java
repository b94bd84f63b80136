// Stand-in for the maker's global route service SDK (com.huawei.hms.framework.network.grs.GrsApi):
// service URLs come from the app's settings instead of a route server.
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hifolder.ConfigStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A service URL is the setting "grs.&lt;serviceName&gt;.&lt;key&gt;", else "grs.&lt;key&gt;" (for
 * example grs.STORE), read from ConfigStore and then from the JVM system properties. Without a
 * setting the answer is null.
 */
public final class GrsApi {
    private static GrsBaseInfo baseInfo = new GrsBaseInfo();

    private GrsApi() {
    }

    /**
     * Always succeeds (0).
     */
    public static synchronized int grsSdkInit(Context context, GrsBaseInfo info) {
        if (info != null) {
            baseInfo = info;
        }
        return 0;
    }

    public static String synGetGrsUrl(String serviceName, String key) {
        String url = setting("grs." + serviceName + "." + key);
        return url != null ? url : setting("grs." + key);
    }

    /**
     * Every setting under "grs.&lt;serviceName&gt;." keyed by the rest of its name (a JVM system
     * property overrides a ConfigStore setting); an empty map
     * fails the callback with code -1.
     */
    public static void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> urls = new HashMap<>();
        String prefix = "grs." + serviceName + ".";
        for (Map.Entry<String, String> entry : ConfigStore.getAll().entrySet()) {
            if (entry.getKey().startsWith(prefix)) {
                urls.put(entry.getKey().substring(prefix.length()), entry.getValue());
            }
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                urls.put(name.substring(prefix.length()), System.getProperty(name));
            }
        }
        if (urls.isEmpty()) {
            callback.onCallBackFail(-1);
        } else {
            callback.onCallBackSuccess(urls);
        }
    }

    /**
     * The service country given at init, else the setting grs.country, else the default locale's
     * country.
     */
    public static synchronized CountryCodeBean getCountryCode(Context context, boolean enableNetwork) {
        String country = baseInfo.getSerCountry();
        if (TextUtils.isEmpty(country)) {
            country = setting("grs.country");
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return new CountryCodeBean(country == null ? "" : country.toUpperCase(Locale.ROOT));
    }

    private static String setting(String name) {
        String value = ConfigStore.getAll().get(name);
        if (TextUtils.isEmpty(value)) {
            value = System.getProperty(name);
        }
        return TextUtils.isEmpty(value) ? null : value;
    }
}

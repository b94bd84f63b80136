package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

/**
 * Addresses of the web pages the app shows (privacy statement, change details, feedback). A page's
 * address is the setting "web." plus the name of its string resource, e.g.
 * web.hifolder_feedback_base_url, from ConfigStore or else a JVM system property of that name; the
 * string resource itself only when no setting is given.
 */
public final class WebPageUrls {
    private WebPageUrls() {
    }

    public static String get(Context context, int resId) {
        String key = "web." + context.getResources().getResourceEntryName(resId);
        String url = ConfigStore.getAll().get(key);
        if (TextUtils.isEmpty(url)) {
            url = System.getProperty(key);
        }
        return TextUtils.isEmpty(url) ? context.getString(resId) : url;
    }
}

package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

/**
 * Whether the system has an HTTP proxy set.
 */
public final class ProxySettings {
    private ProxySettings() {
    }

    public static boolean isProxyEnabled(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}

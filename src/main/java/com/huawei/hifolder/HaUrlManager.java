package com.huawei.hifolder;

import android.text.TextUtils;

/**
 * Sets up analytics reporting with the collector URL: directly when the connect flow already
 * fetched it from GRS, otherwise by asking GRS for the given country's URL first.
 */
public final class HaUrlManager {
    private static final String TAG = "HaUrlManager";

    private HaUrlManager() {
    }

    /**
     * An empty country or a failed GRS query gives an empty URL, which leaves analytics as it was.
     */
    public static void init(GrsUrlProcessor grsUrlProcessor, String homeCountry) {
        grsUrlProcessor.queryUrlsByCountry(url -> initWithUrl(url), homeCountry);
    }

    public static void initWithUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "analytics url is empty");
            return;
        }
        AnalyticsAgent.init(url);
    }
}

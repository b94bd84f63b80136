/*
 * Turns a GRS URL query result into a single root URL string and hands it to a
 * HomeCountryCallback, which is called exactly once per success or failure. On success the
 * "ROOTV2" entry is preferred and "ROOT" is the fallback; a null or empty map and a failed query
 * both report "".
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.ServerUrlManager;
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;

import java.util.Map;

public class GrsUrlCallback implements IQueryUrlsCallBack {
    private static final String KEY_ANALYTICS_ROOT_URL = "ROOT";
    private static final String KEY_ANALYTICS_ROOT_URL_V2 = "ROOTV2";
    private static final String TAG = "AnalyticsGrsProcesssor";
    private GrsUrlProcessor.HomeCountryCallback callback;

    public GrsUrlCallback(GrsUrlProcessor.HomeCountryCallback callback, String str) {
        this.callback = callback;
    }

    @Override // com.huawei.hms.framework.network.grs.IQueryUrlsCallBack
    public void onCallBackSuccess(Map<String, String> map) {
        String str = "";
        if (map == null || map.isEmpty()) {
            Logger2.warn(TAG, "onCallBackSuccess,but grs map returned is empty");
            // str is still "" at this point, so an empty map reports the same value as a failed
            // query.
            this.callback.onResult(str);
            return;
        }
        ServerUrlManager.printServerUrls();
        str = map.get(KEY_ANALYTICS_ROOT_URL_V2);
        if (TextUtils.isEmpty(str)) {
            // If both keys are absent, map.get returns null, so onResult can receive null on this
            // path, unlike the empty-map and failure paths, which pass "".
            str = map.get(KEY_ANALYTICS_ROOT_URL);
        }
        this.callback.onResult(str);
    }

    @Override // com.huawei.hms.framework.network.grs.IQueryUrlsCallBack
    public void onCallBackFail(int i) {
        Logger2.debug(TAG, "GrsInfoCallback onCallBackFail code:" + i);
        this.callback.onResult("");
    }
}

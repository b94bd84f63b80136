/*
 * Looks up service URLs for a home country through the GRS SDK. queryUrlsByCountry wraps the
 * caller's HomeCountryCallback in a GrsUrlCallback and passes one fixed service name to queryUrls.
 * queryUrls re-initialises the SDK with the country and then starts an asynchronous lookup.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.IQueryUrlsCallBack;

import java.util.HashMap;
import java.util.Map;

public class GrsUrlProcessor {
    private static Map<String, String> countryCache = new HashMap<>();
    private Context context;

    public GrsUrlProcessor(Context context) {
        this.context = context;
    }

    private void initGrs(String homeCountry) {
        // Each call builds new base info, so every query re-initialises the SDK with the country
        // it was given. The same value serves as both serving country and country source.
        GrsBaseInfo grsInfo = new GrsBaseInfo();
        grsInfo.setAppName("AppAdvisor");
        grsInfo.setSerCountry(homeCountry);
        grsInfo.setCountrySource(homeCountry);
        GrsApi.grsSdkInit(this.context, grsInfo);
    }

    /**
     * An empty country fails the callback with code 705. Without a network connection only a
     * warning is logged and the callback gets no result at all.
     */
    public void queryUrls(final IQueryUrlsCallBack callback, String homeCountry, String grsServiceName) {
        if (TextUtils.isEmpty(homeCountry)) {
            callback.onCallBackFail(705);
            AppLogger.e("AnalyticsGrsProcesssor", "GrsProcesser Start Failed,homeCountry[" + homeCountry + "] is isEmpty");
        } else if (NetworkUtil.isNetworkConnected(context)) {
            initGrs(homeCountry);
            GrsApi.ayncGetGrsUrls(grsServiceName, callback);
        } else {
            AppLogger.w("AnalyticsGrsProcesssor", " not getGrsConfig from net");
        }
    }

    public void queryUrlsByCountry(final HomeCountryCallback callback, String homeCountry) {
        // An empty country returns an empty string to the caller straight away, rather than the
        // 705 failure that queryUrls would report.
        if (TextUtils.isEmpty(homeCountry)) {
            callback.onResult("");
            AppLogger.e("AnalyticsGrsProcesssor", "GrsProcesser Start Failed,homeCountry[" + homeCountry + "] is isEmpty");
            return;
        }
        queryUrls(new GrsUrlCallback(callback, homeCountry), homeCountry, "com.huawei.cloud.hianalytics.aspg");
    }

    public interface HomeCountryCallback {
        void onResult(String str);
    }

}

// Stand-in for the app market's home-country SDK
// (com.huawei.appgallery.markethomecountrysdk.api.HomeCountryApi).
package com.huawei.appgallery.markethomecountrysdk.api;

import android.content.Context;

/**
 * Asks the app market for the user's home country. No app market is reachable here, so every
 * query fails with an exception.
 */
public final class HomeCountryApi {
    private HomeCountryApi() {
    }

    public static HomeCountryTask getHomeCountry(Context context, String callerName, boolean forceRefresh) {
        return HomeCountryTask.failed(new IllegalStateException("app market home country service unavailable"));
    }
}

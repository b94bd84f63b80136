// Stand-in for the app market's home-country SDK
// (com.huawei.appgallery.markethomecountrysdk.api.HomeCountryApi).
package com.huawei.appgallery.markethomecountrysdk.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.appmarket.service.hifolder.ProtocolCheckService;

/**
 * Asks the app market for the user's home country: the country the market's agreement was signed
 * in (its state in ProtocolCheckService). The query fails while the market is not installed or
 * nothing is signed.
 */
public final class HomeCountryApi {
    private HomeCountryApi() {
    }

    public static HomeCountryTask getHomeCountry(Context context, String callerName, boolean forceRefresh) {
        String country = ProtocolCheckService.getSignedCountry();
        try {
            context.getPackageManager().getPackageInfo("com.huawei.appmarket", 0);
        } catch (PackageManager.NameNotFoundException e) {
            country = null;
        }
        return country == null ? HomeCountryTask.failed(new IllegalStateException("app market home country unknown"))
                : HomeCountryTask.succeeded(country);
    }
}

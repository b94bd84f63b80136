// Stand-in for the maker's advertising identifier client (com.huawei.hms.ads.identifier.AdvertisingIdClient):
// there is no advertising identifier service here.
package com.huawei.hms.ads.identifier;

import android.content.Context;

/**
 * Reports the advertising identifier service as absent.
 */
public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }
}

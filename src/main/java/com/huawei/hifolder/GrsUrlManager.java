/*
 * Resolves service URLs through GrsApi.synGetGrsUrl, either the fixed STORE entry of this app's
 * service or any service and key pair a caller gives. A lazily created singleton holds no state,
 * and both lookups are synchronous.
 */
package com.huawei.hifolder;

import com.huawei.hms.framework.network.grs.GrsApi;

public class GrsUrlManager {
    private static GrsUrlManager instance;

    private GrsUrlManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GrsUrlManager getInstance() {
        if (instance == null) {
            instance = new GrsUrlManager();
        }
        return instance;
    }

    public String fetchStoreUrl() {
        if (!HiFolderUtils.isAvailable()) {
            Logger2.info("GrsServerUrl", " getUrlFromGrs no exec");
            return null;
        }
        Logger2.debug("GRS", "getUrlFromGrs");
        String serviceUrl = GrsApi.synGetGrsUrl("com.huawei.cloud.hifolder", "STORE");
        // An empty result is logged but still returned, so callers must check it.
        if (StringUtils.isEmpty(serviceUrl)) {
            Logger2.error("GrsServerUrl", "url is null");
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("GrsServerUrl", "store url=" + serviceUrl);
        }
        return serviceUrl;
    }

    public String getGrsUrl(String serviceName, String serviceNameId) {
        // If either key is empty, the lookup is skipped and null is returned.
        if (StringUtils.isEmpty(serviceName) || StringUtils.isEmpty(serviceNameId)) {
            Logger2.warn("GRS", "service should not be null!");
            return null;
        }

        return GrsApi.synGetGrsUrl(serviceName, serviceNameId);
    }
}

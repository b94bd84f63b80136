/*
 * Looks up service URLs through GrsApi's synchronous lookup behind a lazily created singleton.
 * getStoreUrl returns null without looking anything up when HiFolderUtils.isAvailable is false.
 * Otherwise it looks up the fixed STORE entry and returns an empty result as is, after logging an
 * error.
 */
package com.huawei.hifolder;

import com.huawei.hms.framework.network.grs.GrsApi;

/**
 * 获取url
 *
 */
public class GrsUrlProvider {

    private static GrsUrlProvider instance;

    private GrsUrlProvider() {

    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized GrsUrlProvider getInstance() {
        if (instance == null) {
            instance = new GrsUrlProvider();
        }
        return instance;
    }


    public String getStoreUrl() {
        if (!HiFolderUtils.isAvailable()) {
            Logger2.warn("GrsServerUrl", " getUrlFromGrs no exec");
            return null;
        }
        Logger2.debug("GRS", "getUrlFromGrs");
        String url = GrsApi.synGetGrsUrl("com.huawei.cloud.hifolder", "STORE");
        if (StringUtils.isEmpty(url)) {
            Logger2.error("GrsServerUrl", "url is null");
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("GrsServerUrl", "store url=" + url);
        }
        return url;
    }

    /**
     * 获取url
     *
     * @param service1 服务名
     * @param service2 服务名
     * @return url
     */
    public String getServiceUrl(String service1, String service2) {
        // Either name empty returns null before any lookup.
        if (StringUtils.isEmpty(service2) || StringUtils.isEmpty(service1)) {
            Logger2.info("GRS", "service should not be null!");
            return null;
        }
        return GrsApi.synGetGrsUrl(service1, service2);
    }
}

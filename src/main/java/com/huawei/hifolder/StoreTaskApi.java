package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.RequestBean;

import java.util.List;

/**
 * What a store request task shows to its ResponseHandler.
 */
public interface StoreTaskApi {
    RequestBean getRequest();

    /**
     * Names of the response headers to keep.
     */
    void setHeaders(List<String> headerNames);

    /**
     * Told of a failed call to url.
     */
    void onError(String url, Throwable e);

    /**
     * Backup addresses found for the request's host when name lookup failed.
     */
    void applyBackupIps(List<String> ips);
}

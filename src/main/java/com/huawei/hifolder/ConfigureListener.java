package com.huawei.hifolder;

/**
 * Hears from the ScopeCache when an app's configure scope starts loading and when the load
 * completes with a return code.
 */
public interface ConfigureListener {
    void onCompleted(String appID, int rtnCode);

    void onLoading(String appID);
}

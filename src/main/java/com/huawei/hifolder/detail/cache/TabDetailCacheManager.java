/*
 * Lazily created single shared instance that forwards reads and saves to one TabDetailCache;
 * getInstance is synchronized so concurrent first calls still create just one instance.
 */
package com.huawei.hifolder.detail.cache;

public class TabDetailCacheManager {

    private static TabDetailCacheManager instance;

    private final TabDetailCache cache = new TabDetailCache();

    public static synchronized TabDetailCacheManager getInstance() {
        if (instance == null) {
            instance = new TabDetailCacheManager();
        }
        return instance;
    }

    public TabDetailScope getScope(String request) {
        return cache.getScope(request);
    }

    public void saveScope(TabDetailScope scope, String request) {
        cache.saveScope(scope, request);
    }
}

/*
 * Process-wide singleton that holds a static concurrent map of cache entries keyed by string, plus
 * a config store that is created again if it is found null. Reads go straight to the shared map,
 * and nothing shown here writes to it.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.TabDetailPolicy.CacheEntry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppCacheManager {
    public static volatile AppCacheManager mCacheManager;
    public static Map<String, CacheEntry> mMemCache = new ConcurrentHashMap<>();
    public ConfigStore mConfigStore = new ConfigStore();

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each building an instance, and the volatile field makes the finished instance visible to
     * other threads.
     */
    public static AppCacheManager getInstance() {
        if (mCacheManager == null) {
            synchronized (AppCacheManager.class) {
                if (mCacheManager == null) {
                    mCacheManager = new AppCacheManager();
                }
            }
        }
        return mCacheManager;
    }

    public CacheEntry getEntry(String str) {
        // Returns null for a key that has no entry.
        return mMemCache.get(str);
    }

    public ConfigStore getConfigStore() {
        if (this.mConfigStore == null) {
            this.mConfigStore = new ConfigStore();
        }
        return this.mConfigStore;
    }
}

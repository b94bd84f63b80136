/*
 * Eager singleton that routes ClearCacheManager registration through the application context held
 * by AppContextHolder.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.download.agd.ClearCacheManager;

/**
 * Keeps the app-wide receivers registered while the application runs.
 */
public final class BackgroundServiceManager {
    private static final BackgroundServiceManager INSTANCE = new BackgroundServiceManager();

    private BackgroundServiceManager() {
    }

    public static BackgroundServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Start and stop both fetch the same holder's context, so stop unregisters against the context
     * start registered with.
     */
    public void start() {
        ClearCacheManager.getInstance().register(AppContextHolder.getInstance().getContext());
    }

    public void stop() {
        ClearCacheManager.getInstance().unregister(AppContextHolder.getInstance().getContext());
    }
}

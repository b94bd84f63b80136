package com.huawei.hifolder;

/**
 * Opens the app's database on the thread pool at application start, off the main thread.
 */
public final class BackgroundTaskInitializer {
    private BackgroundTaskInitializer() {
    }

    public static void init() {
        ThreadPool.getInstance().execute(DbHelper::getInstance);
    }
}

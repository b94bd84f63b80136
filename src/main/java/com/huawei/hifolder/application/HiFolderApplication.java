/*
 * Application entry point that records itself as a static singleton and brings services up in a
 * fixed order. The constructor runs first and publishes the instance and context.
 * attachBaseContext then starts logging before modules load, and onCreate loads config before the
 * components that read it. onTerminate notifies modules and stops the background service manager.
 */
package com.huawei.hifolder.application;

import android.app.Application;
import android.content.Context;

import com.huawei.hifolder.AppConfigHolder;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppVersionInfo;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.BackgroundServiceManager;
import com.huawei.hifolder.BackgroundTaskInitializer;
import com.huawei.hifolder.ConfigStore;
import com.huawei.hifolder.IconImageProvider;
import com.huawei.hifolder.LogInitializer;
import com.huawei.hifolder.SdkServiceInitializer;
import com.huawei.hifolder.ServerUrlConfig;
import com.huawei.hifolder.StartupInitializer;
import com.huawei.hifolder.ThreadPool;

public class HiFolderApplication extends Application {

    private static HiFolderApplication instance;

    public HiFolderApplication() {
        // Set in the constructor so getInstance and AppContextHolder are usable before
        // attachBaseContext and onCreate run.
        setInstance(this);
        AppContextHolder.init(this);
    }

    public static HiFolderApplication getInstance() {
        return instance;
    }

    /**
     * ConfigStore.load must already have run, because SdkServiceInitializer reads
     * ConfigStore.getSdkConfig here.
     */
    private void initComponents() {
        StartupInitializer.init();
        ThreadPool.getInstance().execute(() -> initDelayedTasks());
        SdkServiceInitializer.init(ConfigStore.getSdkConfig());
    }

    private static void initDelayedTasks() {
        // Called only to create the IconImageProvider singleton on a pool thread instead of the
        // main thread.
        IconImageProvider.getInstance();
    }

    private static void setInstance(HiFolderApplication app) {
        instance = app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Logging is set up before loadModules so module loading and the version line below can
        // log.
        LogInitializer.init(this, 3);
        ModuleLoader.getInstance().loadModules();
        AppLogger.info("HiFolderApplication", "HiFolder VersionCode=" + AppVersionInfo.getVersionCode());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ModuleLoader.getInstance().notifyCreated(this);
        ConfigStore.load();
        initComponents();
        BackgroundTaskInitializer.init();
        ServerUrlConfig.registerDefaults();
        AppConfigHolder.getInstance().setEnabled(true);
        BackgroundServiceManager.getInstance().start();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments, so this cleanup does
        // not run on production devices.
        super.onTerminate();
        ModuleLoader.getInstance().notifyDestroyed(this);
        BackgroundServiceManager.getInstance().stop();
    }

}

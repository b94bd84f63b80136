package com.huawei.hifolder;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Same as getContext.
     */
    public Context getAppContext() {
        return context;
    }

    /**
     * The launcher the service works for; connect sets it from the caller's package.
     */
    public static void setLauncherPackage(String packageName) {
        LauncherConfig.setLauncherPackage(packageName);
    }

    /**
     * The calling launcher's package: same as getLauncherPackage.
     */
    public String getPackageName() {
        return getLauncherPackage();
    }

    /**
     * The package hosting the folders (the launcher): same as getLauncherPackage.
     */
    public String getHostPackageName() {
        return getLauncherPackage();
    }

    /**
     * The package whose session sign keys analytics: same as getLauncherPackage.
     */
    public String getSessionId() {
        return getLauncherPackage();
    }

    /**
     * The package whose scope sign is sent with store requests: same as getLauncherPackage.
     */
    public String getSignSource() {
        return getLauncherPackage();
    }

    /**
     * Path of the app's cache directory, or null without a context.
     */
    public String getCacheDirectory() {
        if (context == null || context.getCacheDir() == null) {
            return null;
        }
        return context.getCacheDir().getPath();
    }

    /**
     * Records the launcher package that connected; LauncherConfig keeps it.
     */
    public static void setPackageName(String packageName) {
        LauncherConfig.setLauncherPackage(packageName);
    }

    /**
     * The launcher package, as LauncherConfig holds it (its default until a launcher connects).
     * LauncherConfig is set up at start.
     */
    public String getLauncherPackage() {
        return LauncherConfig.getInstance().getLauncherPackage();
    }
}

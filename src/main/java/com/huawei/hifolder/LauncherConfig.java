/*
 * Holds a process-wide Context and the launcher package name. getInstance returns null until init
 * runs, and only the first init stores its context. The package name is a static field shared by
 * every instance; setLauncherPackage changes it, and so does any init on a device where
 * DeviceUtil's brand check passes.
 */
package com.huawei.hifolder;

import android.content.Context;

public class LauncherConfig
{
    private final Context context;
    private static LauncherConfig instance;
    private static final Object lock = new Object();
    private static String launcherPackage = "com.huawei.android.launcher";

    /**
     * Initialise the Configuration object for current application
     *
     * @param context the application context
     */
    public static void init(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new LauncherConfig(context);
            }
        }
        // This runs on every init call, outside the lock, so a later init can overwrite a value
        // set with setLauncherPackage.
        if (DeviceUtil.isHonor()) {
            launcherPackage = "com.hihonor.android.launcher";
        }
    }

    public static void setLauncherPackage(final String pkg) {
        launcherPackage = pkg;
    }

    public static LauncherConfig getInstance() {
        synchronized (lock) {
            return instance;
        }
    }

    public LauncherConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public String getLauncherPackage() {
        return launcherPackage;
    }
}

package com.huawei.hifolder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public abstract class AppInfo2 {
    /**
     * Always returns the fixed name "HiFolder".
     */
    public static String getAppName() {
        return "HiFolder";
    }

    /**
     * This app's version name, or "" when it cannot be read.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * This app's version code, or 0 when it cannot be read.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    /**
     * The version code as the reports send it.
     */
    public static String getClientVersion() {
        return String.valueOf(getVersionCode());
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.warn("AppInfo", "package info not found");
            return null;
        }
    }
}

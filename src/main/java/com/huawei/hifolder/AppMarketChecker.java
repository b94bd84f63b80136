package com.huawei.hifolder;

import android.content.pm.PackageInfo;

/**
 * Whether the app market is installed, and at which version.
 */
public final class AppMarketChecker {
    private static final String MARKET_PACKAGE = "com.huawei.appmarket";

    /**
     * Lowest market version whose services (agreement status, details) the app uses.
     */
    private static final int MIN_SUPPORTED_VERSION = 100400000;

    private AppMarketChecker() {
    }

    /**
     * The market's package name.
     */
    public static String getPackageName() {
        return MARKET_PACKAGE;
    }

    public static boolean isInstalled() {
        return getPackageInfo() != null;
    }

    /**
     * The market's version code, 0 when it is not installed.
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isVersionSupported() {
        return getVersionCode() >= MIN_SUPPORTED_VERSION;
    }

    private static PackageInfo getPackageInfo() {
        return AppDetailLauncher.getPackageInfo(AppContextHolder.getInstance().getContext(), MARKET_PACKAGE);
    }
}

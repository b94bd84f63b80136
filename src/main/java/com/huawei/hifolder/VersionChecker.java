package com.huawei.hifolder;

import android.os.Build;

/**
 * Checks of the Android version the app runs on.
 */
public final class VersionChecker {
    private VersionChecker() {
    }

    /**
     * API 16 or later (MemoryInfo.totalMem exists).
     */
    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * API 9 or later (Environment.isExternalStorageRemovable exists).
     */
    public static boolean isApiLevelSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}

package com.huawei.hifolder;

import android.os.Build;

import java.io.File;

/**
 * Device traits reported in the startup request.
 */
public final class FeatureUtils {
    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/vendor/bin/su"
    };

    private FeatureUtils() {
    }

    /**
     * True when the build is signed with test keys or an su binary is present.
     */
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}

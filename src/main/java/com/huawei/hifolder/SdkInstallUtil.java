/*
 * Reports whether a package's application meta-data declares the sdk_install_issupport flag with
 * the integer value 1.
 */
package com.huawei.hifolder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

public abstract class SdkInstallUtil {
    private static final String SUPPORT_SDK_INSTALL_PROGRESS = "sdk_install_issupport";

    public static boolean isSdkInstallSupported(PackageInfo packageInfo) {
        Bundle bundle;

        // A missing package info, application info, meta-data bundle or key each count as
        // unsupported.
        if (packageInfo == null || packageInfo.applicationInfo == null || packageInfo.applicationInfo.metaData == null
                || !packageInfo.applicationInfo.metaData.containsKey(SUPPORT_SDK_INSTALL_PROGRESS)) {
            return false;
        }
        bundle = packageInfo.applicationInfo.metaData;
        BundleReader bundleReader = new BundleReader(bundle);
        // Only exactly 1 means supported; for example, 0 or 2 returns false.
        if (bundleReader.getInt(SUPPORT_SDK_INSTALL_PROGRESS) == 1) {
            return true;
        }

        return false;
    }
}

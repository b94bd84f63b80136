// Stand-in for the maker's system package manager extension (com.huawei.android.app.PackageManagerEx):
// this platform has no vendor features beyond the standard ones.
package com.huawei.android.app;

import android.content.pm.FeatureInfo;

/**
 * Vendor-specific device features: none here.
 */
public final class PackageManagerEx {
    private PackageManagerEx() {
    }

    public static FeatureInfo[] getHwSystemAvailableFeatures() {
        return new FeatureInfo[0];
    }

    public static boolean hasHwSystemFeature(String name) {
        return false;
    }
}

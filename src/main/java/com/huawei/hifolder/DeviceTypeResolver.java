/*
 * Classifies the running device into an integer type code by probing a build property, Huawei and
 * Android system features, and the UI mode configuration. getDeviceType runs the probes in a fixed
 * order and returns the code of the first one that matches, so a device that passes several probes
 * gets the earliest code; 0 means none matched. The private probes hold no state and can be called
 * in any order.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.huawei.android.app.PackageManagerEx;

public class DeviceTypeResolver implements DeviceTypeProvider {
    public DeviceTypeResolver() {
    }

    private boolean isTablet() {
        return "tablet".equalsIgnoreCase(PropertyReader.getString("ro.build.characteristics", ""));
    }

    /**
     * Any Throwable from the vendor call, including linkage errors, is reported as false, so this
     * probe never throws.
     */
    private static boolean hasHwFeature(String str) {
        try {
            return PackageManagerEx.hasHwSystemFeature(str);
        } catch (Throwable th) {
            return false;
        }
    }

    private boolean isKidPad() {
        return hasHwFeature("com.huawei.software.features.kidpad");
    }

    private boolean isAutomotive(Context context) {
        // The automotive feature is only queried on API 23 and above; older releases always report
        // false here.
        return Build.VERSION.SDK_INT >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive");
    }

    private boolean isCar(Context context) {
        return context.getPackageManager().hasSystemFeature("com.huawei.software.features.car");
    }

    private boolean isTelevision(Context context) {
        Resources resources = context.getResources();
        if (resources == null) {
            Logger2.warn("Device", "resources is null, return false");
            return false;
        } else if ((resources.getConfiguration().uiMode & 15) == 4) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isWatch(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
    }

    @Override // com.huawei.hifolder.DeviceTypeProvider
    public int getDeviceType(Context context) {
        if (isWatch(context)) {
            return 1;
        }
        if (isTelevision(context)) {
            return 2;
        }
        // The kid pad probe runs before the tablet probe, so a kid pad whose build characteristics
        // also say tablet returns 5 rather than 4.
        if (isKidPad()) {
            return 5;
        }
        if (isTablet()) {
            return 4;
        }
        if (isAutomotive(context)) {
            return 6;
        }
        if (isCar(context)) {
            return 7;
        }
        return 0;
    }
}

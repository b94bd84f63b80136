package com.huawei.hifolder;

import android.os.Build;

/**
 * Hardware identifiers DeviceIdProvider2 builds the device id from.
 */
public final class DeviceIdentifiers {
    private static final String TAG = "DeviceIdentifiers";

    private DeviceIdentifiers() {
    }

    /**
     * The vendor unique device id; this platform offers none, so null (callers then try the other
     * ids).
     */
    public static String getUdid() {
        return null;
    }

    /**
     * The hardware serial, or "" when it is unknown or the app may not read it. Never null.
     */
    public static String getSerialNumber() {
        String serial;
        try {
            serial = Build.getSerial();
        } catch (SecurityException e) {
            AppLogger.warn(TAG, "getSerial: no permission");
            serial = "";
        }
        if (serial == null || Build.UNKNOWN.equalsIgnoreCase(serial)) {
            return "";
        }
        return serial;
    }
}

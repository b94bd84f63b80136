/*
 * Stateless static facade: each method forwards to PhoneInfoManager with the same argument and
 * returns its result unchanged, and the private constructor keeps the class from being
 * instantiated.
 */
package com.huawei.hifolder;

import android.content.Context;

/**
 * Device and app facts the store requests and screens carry, read by PhoneInfoManager.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getMcc(Context context) {
        return PhoneInfoManager.getMccCode(context);
    }

    public static String getMnc(Context context) {
        return PhoneInfoManager.getMncCode(context);
    }

    /**
     * The only getter taking no Context, since PhoneInfoManager.getSystemVersion needs none.
     */
    public static String getFirmwareVersion() {
        return PhoneInfoManager.getSystemVersion();
    }

    public static String getVersionName(Context context) {
        return PhoneInfoManager.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return PhoneInfoManager.getVersionCode(context);
    }
}

package com.huawei.hifolder;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts the store requests carry: mobile country and network codes, firmware version.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    /**
     * Mobile country code of the SIM's operator (first 3 digits), "" without a ready SIM.
     */
    public static String getMcc(Context context) {
        String operator = getSimOperator(context);
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /**
     * Mobile network code of the SIM's operator (the digits after the MCC), "" without a ready
     * SIM.
     */
    public static String getMnc(Context context) {
        String operator = getSimOperator(context);
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    /**
     * The Android release, e.g. "10".
     */
    public static String getFirmwareVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String getSimOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return "";
        }
        String operator = manager.getSimOperator();
        return operator == null ? "" : operator;
    }
}

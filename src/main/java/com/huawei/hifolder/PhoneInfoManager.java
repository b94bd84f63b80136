package com.huawei.hifolder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

/**
 * Device util class
 *
 * <p>this class is used to manage telephone information</p>
 */

public final class PhoneInfoManager {
    private static final String TAG = "TelphoneInformationManager";

    /**
     * The MCC is characters 0 to 3 of the SIM operator and the MNC is characters 3 to the end.
     */
    private static final int SUB_STRING_3 = 3;

    private static final int SUB_STRING_5 = 5;

    private static final int MAX_POINT_COUNT = 3;

    private static String versionNameTopThree = "";

    private static boolean loaded = false;

    private static String versionName = "";

    /**
     * Returned as is while loading fails. loaded stays false, so each later call tries again.
     */
    private static int versionCode = 1;

    private static final char POINT_SIGN = '.';

    private static final String ERROR_INFO = "can not find PackageInfo";

    private static final String ERROR_INFO2 = "getVersionNameTopThree getPackageInfo Exception";

    /**
     * Get the cached identifier, or else language / script / region joined with '_'.
     *
     * @return the identifier
     */
    public static String getDeviceIdentifier() {
        // A non-empty cached value wins over the locale fields.
        if (!TextUtils.isEmpty(DeviceUtil.getLastValue())) {
            return DeviceUtil.getLastValue();
        }
        return joinIdentity(
                DeviceUtil.getLanguage(),
                DeviceUtil.getScript(),
                DeviceUtil.getCountry());
    }

    /**
     * Query the SIM operator
     * <p>mcc and mnc concatenate</p>
     *
     * @param ctx
     *            Context
     * @return SIM operator, or null when the SIM card is not ready
     */
    private static String getSimOperator(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            // Only read the operator when the SIM card is in the ready state.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                return tm.getSimOperator();
            }
        } catch (SecurityException ex) {
            AppLogger.warn(TAG, "getIMSI Exception: ");
        }
        return null;
    }

    private static String truncateVersionName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int pointCount = 0;
        int end = 0;
        while (end < name.length()) {
            if (pointCount >= MAX_POINT_COUNT) {
                break;
            }
            char c = name.charAt(end);
            if (c == POINT_SIGN) {
                pointCount++;
            }
            end++;
        }
        if (MAX_POINT_COUNT == pointCount) {
            end--;
            name = SafeString.substring(
                    name,
                    0,
                    end);
        }
        return name;
    }

    /**
     * Concatenate language / script / region
     *
     * @param language
     *            langauge
     * @param script
     *            script
     * @param region
     *            region
     * @return concatenated string
     */
    private static String joinIdentity(
            String language,
            String script,
            String region) {
        // If language or region is empty, language is returned unchanged, even null. Otherwise
        // "zh", "Hans", "CN" gives "zh_Hans_CN", and an empty script gives "zh_CN".
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(region)) {
            if (!TextUtils.isEmpty(script)) {
                language = language + "_" + script + "_" + region;
            } else {
                language = language + "_" + region;
            }
        }
        return language;
    }

    /**
     * Query the system version information
     *
     * @return system version
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE.trim();
    }

    /**
     * Get the mcc code from the SIM operator.
     *
     * @param ctx Context
     * @return mobile country code
     */
    public static String getMccCode(Context ctx) {
        String subscriberId = getSimOperator(ctx);
        if (subscriberId != null && subscriberId.length() >= SUB_STRING_3) {
            return SafeString.substring(
                    subscriberId,
                    0,
                    SUB_STRING_3);
        }
        return null;
    }

    /**
     * Get the mnc code from the SIM operator
     *
     * @param ctx Context
     * @return mobile network code
     */

    public static String getMncCode(Context ctx) {
        String subscriberId = getSimOperator(ctx);
        // "12345" gives MNC "45" and "123456" gives MNC "456"; the MNC runs to the end of the
        // operator string.
        if (subscriberId != null && subscriberId.length() >= SUB_STRING_5) {
            return SafeString.substring(
                    subscriberId,
                    SUB_STRING_3,
                    subscriberId.length());
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        loadVersionInfo(context);
        return versionCode;
    }

    public static String getVersionName(Context context) {
        loadVersionInfo(context);
        return versionName;
    }

    public static String getVersionNameTopThree(Context context) {
        loadVersionInfo(context);
        return versionNameTopThree;
    }

    /**
     * Synchronized so concurrent first calls load the package info only once.
     */
    private static synchronized void loadVersionInfo(Context context) {
        if (loaded) {
            return;
        }

        String errorMsg = ERROR_INFO2;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            // versionName can be null on Android; truncation then stores "".
            versionNameTopThree = truncateVersionName(versionName);
            loaded = true;
            return;
        }  catch (PackageManager.NameNotFoundException e) {
            // Other exceptions keep the generic message and are not rethrown.
            errorMsg = ERROR_INFO;
        } catch (Exception ex) {
        }

        AppLogger.error(TAG, errorMsg);
    }
}

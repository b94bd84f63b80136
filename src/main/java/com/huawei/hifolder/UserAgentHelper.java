/*
 * Builds a user agent string and caches it, in the form package##version##brand##model. The
 * version comes from the running package's info, the brand from the ro.product.brand system
 * property and the model from DeviceUtil. Empty brand or model values become other and unknown.
 */
package com.huawei.hifolder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class UserAgentHelper {
    private static final String TAG = "br0";
    /**
     * Stays null until a build succeeds, so a failed attempt is tried again on the next call.
     */
    private static String userAgent;

    public static String getAppPackageName() {
        return "com.huawei.hifolder";
    }

    private static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        try {
            // The fixed package name begins the string, while the version comes from the context's
            // own package.
            StringBuilder builder = new StringBuilder(getAppPackageName());
            PackageInfo pi = LauncherConfig.getInstance().getContext().getPackageManager().getPackageInfo(LauncherConfig.getInstance().getContext().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // With no package info the version segment is left out, giving for example
            // com.huawei.hifolder##other##unknown.
            if (pi != null) {
                String version = pi.versionName;
                builder.append("##");
                builder.append(version);
            }
            String brandName = PropertyReader.get("ro.product.brand");
            if (StringUtils.isEmpty(brandName)) {
                brandName = "other";
            }
            builder.append("##").append(brandName);
            String deviceModel = DeviceUtil.getDeviceModel();
            if (StringUtils.isEmpty(deviceModel)) {
                deviceModel = "unknown";
            }
            builder.append("##").append(deviceModel);
            setUserAgent(builder.toString());
            return userAgent;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(TAG, "getUserAgent() " + e.toString());
        } catch (Exception e) {
            Logger2.warn(TAG, "getUserAgent getPackageInfo Exception");
        }
        return null;
    }
}

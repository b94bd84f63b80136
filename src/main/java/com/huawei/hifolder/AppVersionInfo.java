package com.huawei.hifolder;

/**
 * 应用信息
 */
public abstract class AppVersionInfo {
    /**
     * Always returns the fixed name "HiFolder".
     */
    public static String getAppName() {
        return "HiFolder";
    }

    /**
     * This app's version name, read by PhoneInfoManager.
     */
    public static String getVersionName() {
        return PhoneInfoManager.getVersionName(AppContextHolder.getInstance().getContext());
    }

    /**
     * This app's version code, read by PhoneInfoManager.
     */
    public static int getVersionCode() {
        return PhoneInfoManager.getVersionCode(AppContextHolder.getInstance().getContext());
    }

    /**
     * The version code as the reports send it.
     */
    public static String getClientVersion() {
        return String.valueOf(getVersionCode());
    }
}

package com.huawei.hifolder;

/**
 * 应用信息
 */
public abstract class AppInfo2 {
    /**
     * Always returns the fixed name "HiFolder".
     */
    public static String getAppName() {
        return "HiFolder";
    }
}

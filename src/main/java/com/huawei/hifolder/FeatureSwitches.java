/*
 * Fixed switch answers: initialize does nothing, the feature reports itself available and enabled,
 * and both the extra params and the default config are null.
 */
package com.huawei.hifolder;

import java.util.Map;

/**
 * feature switch
 */
public class FeatureSwitches {

    public static void initialize() {
    }

    public static boolean isAvailable() {
        return true;
    }

    public static Map<String, String> getExtraParams() {
        return null;
    }

    public static ConfigProvider.ServerSettingsEditor getDefaultConfig() {
        return null;
    }

    public static boolean isDisabled() {
        return !isEnabled();
    }

    private static boolean isEnabled() {
        return true;
    }
}

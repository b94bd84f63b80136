package com.huawei.hifolder;

import java.lang.reflect.Method;

/**
 * Reads system build properties (android.os.SystemProperties) by reflection. A property that is
 * unset, or a failed read, gives the default.
 */
public final class PropertyReader {
    private static final String TAG = "PropertyReader";

    private PropertyReader() {
    }

    /**
     * The property's value, or "" when it is unset or can't be read.
     */
    public static String get(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, defValue);
            return value instanceof String ? (String) value : defValue;
        } catch (Exception | LinkageError e) {
            Logger2.warn(TAG, "read property failed: " + key);
            return defValue;
        }
    }

    public static int getInt(String key, int defValue) {
        String value = get(key);
        if (value.isEmpty()) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * "true"/"1"/"y"/"yes"/"on" give true and "false"/"0"/"n"/"no"/"off" give false, as in
     * SystemProperties.getBoolean; anything else gives the default.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        String value = get(key).trim();
        if ("true".equals(value) || "1".equals(value) || "y".equals(value) || "yes".equals(value)
                || "on".equals(value)) {
            return true;
        }
        if ("false".equals(value) || "0".equals(value) || "n".equals(value) || "no".equals(value)
                || "off".equals(value)) {
            return false;
        }
        return defValue;
    }
}

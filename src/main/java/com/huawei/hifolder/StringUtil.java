/*
 * Maps null to the empty string and returns every other string unchanged.
 */
package com.huawei.hifolder;

/**
 * String helpers.
 */
final class StringUtil {
    private StringUtil() {
    }

    static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}

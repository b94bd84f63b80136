// Stand-in for the maker's secure-coding library (com.huawei.secure.android.common.util.SafeString):
// substring helpers that never throw.
package com.huawei.secure.android.common.util;

/**
 * String.substring without exceptions: a null string or indices out of range give "".
 */
public final class SafeString {
    private SafeString() {
    }

    public static String substring(String str, int beginIndex) {
        if (str == null || beginIndex < 0 || beginIndex > str.length()) {
            return "";
        }
        return str.substring(beginIndex);
    }

    public static String substring(String str, int beginIndex, int endIndex) {
        if (str == null || beginIndex < 0 || endIndex > str.length() || beginIndex > endIndex) {
            return "";
        }
        return str.substring(beginIndex, endIndex);
    }
}

// Stand-in for the maker's secure-coding library (com.huawei.secure.android.common.util.SafeBase64):
// Base64 that returns empty results instead of throwing.
package com.huawei.secure.android.common.util;

import android.util.Base64;

/**
 * android.util.Base64 with the same flags; bad input gives "" or an empty array.
 */
public final class SafeBase64 {
    private SafeBase64() {
    }

    public static String encodeToString(byte[] input, int flags) {
        if (input == null) {
            return "";
        }
        try {
            return Base64.encodeToString(input, flags);
        } catch (RuntimeException | AssertionError e) {
            return "";
        }
    }

    public static byte[] decode(String input, int flags) {
        if (input == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(input, flags);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}

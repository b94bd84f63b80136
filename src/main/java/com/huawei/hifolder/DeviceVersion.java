/*
 * Answers platform version checks from Build.VERSION. isAtLeastT accepts a released Tiramisu SDK,
 * or a preview build one SDK level below whose codename sorts at or after Tiramisu.
 */
package com.huawei.hifolder;

import android.os.Build;

import java.util.Locale;

public class DeviceVersion {
    protected static boolean isCodenameAtLeast(String targetCodename, String currentCodename) {
        // A release build's codename is REL rather than a preview name, so it never counts as
        // having reached a preview.
        if ("REL".equals(currentCodename)) {
            return false;
        }
        Locale locale = Locale.ROOT;
        // The comparison is lexical and ignores case under Locale.ROOT, so "Tiramisu" against
        // "TIRAMISU" compares equal and returns true.
        return currentCodename.toUpperCase(locale).compareTo(
                targetCodename.toUpperCase(locale)) >= 0;
    }

    @Deprecated
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAtLeastT() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU - 1
                && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME);
    }
}

/*
 * Static helpers that set the maximum horizontal or vertical scroll offset on an
 * AccessibilityRecord. Each public method hands its arguments to the nested ScrollApi class, which
 * calls the record's own setter directly.
 */
package com.huawei.hifolder;

import android.view.accessibility.AccessibilityRecord;

public class AccessibilityScrollUtils {
    /**
     * Thin wrappers that call the AccessibilityRecord scroll getters and setters with no checks or
     * conversion.
     */
    static class ScrollApi {
        static int getMaxScrollX(AccessibilityRecord accessibilityRecord) {
            return accessibilityRecord.getMaxScrollX();
        }

        static int getMaxScrollY(AccessibilityRecord accessibilityRecord) {
            return accessibilityRecord.getMaxScrollY();
        }

        static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int i) {
            accessibilityRecord.setMaxScrollX(i);
        }

        static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int i) {
            accessibilityRecord.setMaxScrollY(i);
        }
    }

    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int i) {
        ScrollApi.setMaxScrollX(accessibilityRecord, i);
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int i) {
        ScrollApi.setMaxScrollY(accessibilityRecord, i);
    }
}

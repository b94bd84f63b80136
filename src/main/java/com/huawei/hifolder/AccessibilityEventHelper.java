/*
 * Static pass-throughs that read and set an AccessibilityEvent's content-change-type bitmask
 * through the nested ContentChangeApi class.
 */
package com.huawei.hifolder;

import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventHelper {
    static class ContentChangeApi {
        static int getContentChangeTypes(AccessibilityEvent event) {
            return event.getContentChangeTypes();
        }

        static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
            event.setContentChangeTypes(changeTypes);
        }
    }

    public static int getContentChangeTypes(AccessibilityEvent event) {
        return ContentChangeApi.getContentChangeTypes(event);
    }

    /**
     * Replaces the whole mask rather than adding to it, so change types to combine must be OR-ed
     * together by the caller.
     */
    public static void setContentChangeTypes(AccessibilityEvent event, int changeTypes) {
        ContentChangeApi.setContentChangeTypes(event, changeTypes);
    }

}

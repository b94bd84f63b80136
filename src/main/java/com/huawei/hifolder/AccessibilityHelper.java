package com.huawei.hifolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * How the detail dialog's views appear to screen readers.
 */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    /**
     * Decorative views (the transparent touch areas around the cards) are skipped by screen
     * readers.
     */
    public static void hideFromAccessibility(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * A clickable text is read out and announced as a button.
     */
    public static void markAccessible(View view) {
        if (view != null) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setAccessibilityDelegate(new ButtonRoleDelegate());
        }
    }

    /**
     * A custom button is read out as one button with its content description.
     */
    public static void applyAccessibility(View view) {
        markAccessible(view);
    }

    /**
     * What a screen reader says for a switch in the given state.
     */
    public static String getSwitchDescription(Context context, boolean isChecked) {
        return context == null ? "" : context.getString(isChecked ? R.string.hifolder_switch_on : R.string.hifolder_switch_off);
    }

    private static final class ButtonRoleDelegate extends View.AccessibilityDelegate {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, android.view.accessibility.AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(Button.class.getName());
        }
    }
}

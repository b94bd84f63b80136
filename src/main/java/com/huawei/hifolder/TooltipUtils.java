/*
 * Sets a view's tooltip text, doing nothing below API 26.
 */
package com.huawei.hifolder;

import android.os.Build;
import android.view.View;

public class TooltipUtils {
    public static void setTooltip(View view, CharSequence content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TooltipApi26.setTooltipText(view, content);
        }
    }

    /**
     * Holds the API 26 call so it runs only after the version check.
     */
    static class TooltipApi26 {
        TooltipApi26() {
        }

        static void setTooltipText(View view, CharSequence content) {
            view.setTooltipText(content);
        }
    }
}

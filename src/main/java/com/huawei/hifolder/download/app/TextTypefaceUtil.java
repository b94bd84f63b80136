/*
 * Sets a medium-weight typeface on secondary text when the device reports Magic API 33 or newer or
 * EMUI version 11 or newer. The typeface is created once and then reused from a static cache.
 */
package com.huawei.hifolder.download.app;

import android.graphics.Typeface;
import android.widget.TextView;

import com.huawei.hifolder.EmuiSupportUtil;
import com.huawei.hifolder.Logger2;

/**
 * TextTypefaceUtil
 *
 */
public final class TextTypefaceUtil {

    private static Typeface cachedTypeface = null;

    /**
     * setSubTextType
     *
     */
    public static void setSubTextType(TextView textView) {
        try {
            if (EmuiSupportUtil.getInstance().isMagicApiAtLeast33() || EmuiSupportUtil.getInstance().getEmuiVersionCode() >= 11) {
                if (cachedTypeface == null) {
                    cachedTypeface = Typeface.create("HwChinese-medium", Typeface.NORMAL);
                }
                if (null != cachedTypeface) {
                    textView.setTypeface(cachedTypeface);
                }
            }
        } catch (Exception e) {
            // Any exception from the version checks or typeface creation is logged and swallowed,
            // so the view keeps its current typeface.
            Logger2.warn("TextTypefaceUtil", "setSubTextType TextView Exception" + e.toString());
        }
    }
}

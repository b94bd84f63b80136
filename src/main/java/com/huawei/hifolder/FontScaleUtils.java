package com.huawei.hifolder;

import android.content.Context;

/**
 * Steps of the system font scale that list rows answer with more padding: above 1.45, 2.0 and
 * above, 3.2 and above.
 */
public final class FontScaleUtils {
    private FontScaleUtils() {
    }

    public static boolean isFontScaleHuge145(Context context) {
        return HiFolderUtils.getFontScale(context) > 1.45f;
    }

    public static boolean isFontScaleHuge2(Context context) {
        return HiFolderUtils.getFontScale(context) >= 2.0f;
    }

    public static boolean isFontScaleHuge3(Context context) {
        return HiFolderUtils.getFontScale(context) >= 3.2f;
    }
}

/*
 * Sets the inherited scheme's primary, secondary and tertiary entries from color and dimension
 * resources. With a null context, the entries keep whatever the base constructor gave them.
 */
package com.huawei.hifolder;

import android.content.Context;

/**
 * 颜色与尺寸样式配置
 *
 */
public class ColorSchemeView extends ColorScheme {
    public ColorSchemeView(Context context) {
        super(context);

        if (context != null) {
            ColorScheme.Entry textColorSet = getPrimary();
            textColorSet.setColor(ResUtils.getColor(context, ColorIds.primary));
            textColorSet.setSize(ResUtils.getDimension(context, DimenIds.primary));

            ColorScheme.Entry backgroundColorSet = getSecondary();
            backgroundColorSet.setColor(ResUtils.getColor(context, ColorIds.secondary));
            backgroundColorSet.setSize(ResUtils.getDimension(context, DimenIds.secondary));

            // The tertiary entry reuses the primary color and size ids, so it looks the same as
            // primary.
            ColorScheme.Entry tertiaryColorSet = getTertiary();
            tertiaryColorSet.setColor(ResUtils.getColor(context, ColorIds.primary));
            tertiaryColorSet.setSize(ResUtils.getDimension(context, DimenIds.primary));
        }
    }
}

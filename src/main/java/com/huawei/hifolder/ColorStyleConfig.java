/*
 * Text style configuration that fills the primary, secondary and tertiary styles of
 * BaseStyleConfig with colors and sizes read from resources through DrawableUtil. The tertiary
 * style reuses the primary color and size.
 */
package com.huawei.hifolder;

import android.content.Context;

public class ColorStyleConfig extends BaseStyleConfig {
    public ColorStyleConfig(Context context) {
        super(context);
        // With a null context no resources are read, so the styles keep whatever the base
        // constructor set.
        if (context != null) {
            getPrimaryStyle().setTextColor(DrawableUtil.getColor(context, ColorIds.textPrimary));
            getPrimaryStyle().setTextSize(DrawableUtil.getDimension(context, DimenIds.textSizePrimary));
            getSecondaryStyle().setTextColor(DrawableUtil.getColor(context, ColorIds.textSecondary));
            getSecondaryStyle().setTextSize(DrawableUtil.getDimension(context, DimenIds.textSizeSecondary));
            getTertiaryStyle().setTextColor(DrawableUtil.getColor(context, ColorIds.textPrimary));
            getTertiaryStyle().setTextSize(DrawableUtil.getDimension(context, DimenIds.textSizePrimary));
        }
    }
}

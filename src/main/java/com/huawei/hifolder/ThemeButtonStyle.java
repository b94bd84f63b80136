/*
 * Gives the primary, secondary and tertiary button styles of the base class the same theme color
 * and background drawable; with a null context the base styles are left unchanged.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ThemeButtonStyle extends BaseButtonStyle {
    public ThemeButtonStyle(Context context) {
        super(context);
        if (context != null) {
            // One drawable object is loaded once and set on all three styles.
            Drawable btnBg = DrawableUtil.getDrawable(context, DrawableResIds.buttonBackground);
            getPrimaryStyle().setColor(DrawableUtil.getColor(context, ColorResIds.buttonColor));
            getPrimaryStyle().setBackground(btnBg);
            getSecondaryStyle().setColor(DrawableUtil.getColor(context, ColorResIds.buttonColor));
            getSecondaryStyle().setBackground(btnBg);
            getTertiaryStyle().setColor(DrawableUtil.getColor(context, ColorResIds.buttonColor));
            getTertiaryStyle().setBackground(btnBg);
        }
    }
}

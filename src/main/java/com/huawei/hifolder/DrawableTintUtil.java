/*
 * Loads a drawable resource and tints it with a single color, returning null when the context or
 * the drawable is missing.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {
    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        if (context == null) {
            return null;
        }
        return tintDrawable(ContextCompat.getDrawable(context, resId), color);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint from reaching other drawables that share the same loaded constant
        // state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}

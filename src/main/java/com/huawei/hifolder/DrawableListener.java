/*
 * Gives a callback for a drawable whose default does nothing.
 */
package com.huawei.hifolder;

import android.graphics.drawable.Drawable;

public abstract class DrawableListener {
    public void onDrawable(Drawable drawable) {
    }
}

/*
 * Callback interface whose implementers receive a Rect through onRectChanged.
 */
package com.huawei.hifolder;

import android.graphics.Rect;

public interface RectListener {
    void onRectChanged(Rect rect);
}

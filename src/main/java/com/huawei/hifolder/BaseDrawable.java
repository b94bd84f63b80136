/*
 * Abstract Drawable subclass with no members of its own, meant for extending.
 */
package com.huawei.hifolder;

import android.graphics.drawable.Drawable;

abstract class BaseDrawable extends Drawable {
}

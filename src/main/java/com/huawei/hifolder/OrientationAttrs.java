/*
 * One-element styleable array holding the platform orientation attribute, plus index 0 for reading
 * it back.
 */
package com.huawei.hifolder;

public final class OrientationAttrs {

    public static final int orientationIndex;
    public static final int[] orientationAttrs;

    static {
        orientationIndex = 0;
        orientationAttrs = new int[]{android.R.attr.orientation,
        };
    }
}

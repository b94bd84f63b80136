/*
 * Treats a float as zero when its magnitude is below 1.0E-5, so 0.000009f counts as zero.
 */
package com.huawei.hifolder;

public class FloatUtils {
    public static boolean isNearZero(float a) {
        return Math.abs(a) < 1.0E-5f;
    }
}

package com.huawei.hifolder;

import java.security.SecureRandom;

/**
 * A class for common math helpers.
 */
public class MathUtil {
    public static final SecureRandom SECURE_RANDOM = new SecureRandom();

    public static int clamp(int num, int start, int end) {
        // When start > end, the result is end. For example, clamp(5, 4, 3) returns 3.
        return Math.min(Math.max(num, start), end);
    }

    /**
     * Returns whether the value lies in [0, 1], allowing a small tolerance at the bounds.
     */
    public static boolean isNormalized(float second) {
        // The tolerance terms also admit values just outside [0, 1], such as -0.0000005 or
        // 1.0000005.
        return Math.abs(second - 1.0F) <= 1e-06F || Math.abs(second - 0.0F) <= 1e-06F
                || !(second < 0.0F) && !(second > 1.0F);

    }

}

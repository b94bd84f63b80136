/*
 * Hashes a float by boxing it, which gives Float.hashCode of its bit pattern.
 */
package com.huawei.hifolder;

public final class FloatHashHelper extends BaseHashUtils {
    public static int floatHashCode(float primitiveFloat) {
        return Float.valueOf(primitiveFloat).hashCode();
    }
}

/*
 * Holds a fixed array of eight int values and a separate count constant of three.
 */
package com.huawei.hifolder;

public final class ThemeAttrs {
    public static final int[] ATTRS = {
            2130968895,
            2130968937,
            2130968938,
            2130968940,
            2130968941,
            2130968942,
            2130968943,
            2130968953
    };
    public static final int ATTR_ITEM_COUNT = 3;
}

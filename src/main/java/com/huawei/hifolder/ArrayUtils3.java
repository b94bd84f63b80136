/*
 * Reports whether a string array is null or has no elements.
 */
package com.huawei.hifolder;

public class ArrayUtils3 {
    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }
}

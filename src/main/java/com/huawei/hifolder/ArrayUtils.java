package com.huawei.hifolder;

public final class ArrayUtils {
    /**
     * Judge if it is an empty array
     *
     * @param array Indicates the array to be judged
     * @return boolean if it is an empty array,return true,else return false
     */
    public static <V> boolean isEmpty(V[] array) {
        // Null counts as empty, so callers need no separate null check.
        return array == null || array.length == 0;
    }

    /**
     * A copy of the array, or null for null.
     */
    public static <V> V[] copy(V[] array) {
        return array == null ? null : array.clone();
    }
}

/*
 * Equality and hashing helpers that accept null.
 */
package com.huawei.hifolder;

import java.util.Arrays;

import javax.annotation.CheckForNull;

/**
 * 允许为空的对象工具
 */
public final class NullSafeObjects extends ObjectsBase {
    /**
     * 判断两个对象是否相等，允许为空
     * @param obj1 对象1
     * @param obj2 对象2
     * @return bool
     */
    public static boolean equalsNullSafe(@CheckForNull Object obj1, @CheckForNull Object obj2) {
        // Two nulls are equal through ==; a null first argument with a non-null second gives
        // false.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    public static int hashAll(@CheckForNull Object... objects) {
        return Arrays.hashCode(objects);
    }
}

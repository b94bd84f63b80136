/*
 * Thin wrappers over java.util.Objects for equality and hashing, plus a null check that returns
 * its argument or throws NullPointerException with the given message.
 */
package com.huawei.hifolder;

import java.util.Objects;

public class ObjectsUtils {
    public static boolean equals(Object a, Object b) {
        return ObjectsHelper.equals(a, b);
    }

    /**
     * The varargs array is passed on whole, so the result equals Objects.hash over the same
     * values.
     */
    public static int hash(Object... values) {
        return ObjectsHelper.hash(values);
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(message);
    }

    static class ObjectsHelper {
        static boolean equals(Object a, Object b) {
            return Objects.equals(a, b);
        }

        static int hash(Object... values) {
            return Objects.hash(values);
        }
    }
}

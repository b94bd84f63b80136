/*
 * Joins strings with a separator and wraps every element in an optional prefix and suffix. The
 * list forms convert to an array, and every path ends in joinArrayWithSeparatorAndWrap.
 */
package com.huawei.hifolder;

import java.util.List;

public class StringJoinUtils {
    public static String joinWithSeparator(List<String> list, String separator) {
        return joinWithSeparatorAndWrap(list, separator, null, null);
    }

    public static String joinWithSeparatorAndWrap(List<String> list, String separator,
        String prefix, String suffix) {
        // A null or empty input returns an empty string without reading the separator.
        if (list == null || list.isEmpty()) {
            return "";
        }

        String[] array = list.toArray(new String[0]);
        return joinArrayWithSeparatorAndWrap(array, separator, prefix, suffix);
    }

    public static String joinArrayWithSeparator(String[] array, String separator) {
        return joinArrayWithSeparatorAndWrap(array, separator, null, null);
    }

    public static String joinArrayWithSeparatorAndWrap(String[] array, String separator,
        String prefix, String suffix) {
        if (array == null || array.length == 0) {
            return "";
        }

        String noNullSeparator = StringUtil.nullToEmpty(separator);
        String noNullPrefix = StringUtil.nullToEmpty(prefix);
        String noNullSuffix = StringUtil.nullToEmpty(suffix);

        StringBuilder result = new StringBuilder();
        // The first element has no separator before it, so ["a","b"] with ",", "[" and "]" gives
        // "[a],[b]", and a null element appears as "null".
        result.append(noNullPrefix).append(array[0]).append(noNullSuffix);
        for (int i = 1; i < array.length; i++) {
            result.append(noNullSeparator).append(noNullPrefix)
                .append(array[i]).append(noNullSuffix);
        }

        return result.toString();
    }
}

/*
 * Builds accessor-style names from a field name by adding get, or is for booleans, and
 * capitalizing the name's first letter.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;

public class StringCaseConverter {
    public static String toPropertyName(CharSequence str, boolean isBool) {
        return convertName(str, isBool, "is", "get");
    }

    private static String convertName(CharSequence str, boolean isBool, String prefix, String getPrefix) {
        // Null or empty input gives null, not a bare prefix.
        if (str == null || str.length() == 0) {
            return null;
        }
        String column = str.toString();
        if (!isBool) {
            return joinWords(getPrefix, column);
        }
        // A boolean name already shaped like isOpen keeps its is prefix with the rest unchanged.
        // The name island has a lowercase l at index 2, so it goes on to become isIsland.
        if (column.startsWith("is") && str.length() > 2 && !Character.isLowerCase(str.charAt(2))) {
            return prefix + SafeString.substring(column, 2);
        }
        return joinWords(prefix, column);
    }

    private static String joinWords(String prefix, String column) {
        if (column.length() == 0) {
            return prefix;
        }
        if (prefix.length() == 0) {
            return column;
        }
        char firstPath = column.charAt(0);
        if (Character.isLowerCase(firstPath)) {
            // A lowercase letter followed by an uppercase one is left as is, so xValue becomes
            // getxValue, while name becomes getName.
            if (column.length() > 1 && Character.isUpperCase(column.charAt(1))) {
                return String.format(Locale.ENGLISH, "%s%s", new Object[]{prefix, column});
            }
            boolean isTitleCase;
            if (column.length() > 2 && (Character.isTitleCase(column.charAt(1)) || Character.isUpperCase(column.charAt(1)))) {
                isTitleCase = true;
            } else {
                isTitleCase = false;
            }
            column = String.format(Locale.ENGLISH, "%s%s", new Object[]{isTitleCase ? String.valueOf(firstPath).toUpperCase(Locale.ENGLISH) : Character.valueOf(Character.toTitleCase(firstPath)), column.subSequence(1, column.length())});
        }
        // A first character that is not lowercase is kept, so URL becomes getURL.
        return String.format(Locale.ENGLISH, "%s%s", new Object[]{prefix, column});
    }
}

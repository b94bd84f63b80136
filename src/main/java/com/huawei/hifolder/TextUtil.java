package com.huawei.hifolder;

/**
 * Text helpers for cutting a line short.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * The cut text ready for an appended ellipsis: trailing whitespace and a dangling half of a
     * surrogate pair (left by cutting between its two chars) are dropped. Null gives "".
     */
    public static String prepareEllipsis(String text) {
        if (text == null) {
            return "";
        }
        int end = text.length();
        if (end > 0 && Character.isHighSurrogate(text.charAt(end - 1))) {
            end--;
        }
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }
}

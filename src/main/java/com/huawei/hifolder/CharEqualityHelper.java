/*
 * Compares two chars, optionally ignoring case: identical chars always match, and with ignoreCase
 * they also match when their upper-case forms are equal or the lower-case forms of those are
 * equal.
 */
package com.huawei.hifolder;

class CharEqualityHelper extends StringBase {
    public static final boolean charsEqual(char c1, char c2, boolean ignoreCase) {
        if (c1 == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char uc1 = Character.toUpperCase(c1);
        char uc2 = Character.toUpperCase(c2);
        // The second test catches chars whose upper-case forms differ but lower-case back to the
        // same char.
        if (uc1 == uc2 || Character.toLowerCase(uc1) == Character.toLowerCase(uc2)) {
            return true;
        }
        return false;
    }
}

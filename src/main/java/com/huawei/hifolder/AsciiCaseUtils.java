/*
 * Case helpers that change or compare only the ASCII letters A–Z and a–z and leave every other
 * char exactly as it is.
 */
package com.huawei.hifolder;

public final class AsciiCaseUtils {
    // Position in the alphabet for ASCII letters; 26 or more for anything else.
    private static int letterIndex(char letter) {
        // OR with ' ' (0x20) sets the lowercase bit, so 'B' and 'b' both give 1. Chars that fall
        // below 'a' after that go negative and wrap to large values through the char cast.
        return (char) ((letter | ' ') - 'a');
    }

    public static boolean equalsIgnoreCase(CharSequence firstName, CharSequence secondName) {
        int length = firstName.length();
        boolean isSame = true;
        if (firstName == secondName) {
            return true;
        }
        if (length != secondName.length()) {
            isSame = false;
        } else {
            for (int i = 0; i < length; i++) {
                char firstNameChar = firstName.charAt(i);
                char secondNameChar = secondName.charAt(i);
                // Different chars still match when the first is a letter and both fold to the same
                // index, e.g. 'Q' and 'q' both give 16. A non-letter first char must match
                // exactly.
                if (firstNameChar != secondNameChar && (letterIndex(firstNameChar) >= 26 || letterIndex(firstNameChar) != letterIndex(secondNameChar))) {
                    return false;
                }
            }
        }
        return isSame;
    }

    public static boolean isUpperCase(char letter) {
        return letter >= 'A' && letter <= 'Z';
    }

    public static boolean isLowerCase(char letter) {
        return letter >= 'a' && letter <= 'z';
    }

    public static String toLowerAscii(String nameString) {
        int length = nameString.length();
        for (int i = 0; i < length; i++) {
            if (isUpperCase(nameString.charAt(i))) {
                // The copy is made only at the first uppercase char, so a string with none comes
                // back as the same instance. The inner loop carries on from that index.
                char[] cCh = nameString.toCharArray();
                while (i < length) {
                    char c = cCh[i];
                    if (isUpperCase(c)) {
                        // XOR with 0x20 flips only the case bit: 'A' (65) becomes 'a' (97).
                        cCh[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(cCh);
            }
        }
        return nameString;
    }

    public static String toUpperAscii(String nameString) {
        int length = nameString.length();
        for (int i = 0; i < length; i++) {
            if (isLowerCase(nameString.charAt(i))) {
                char[] cCh = nameString.toCharArray();
                while (i < length) {
                    char c = cCh[i];
                    if (isLowerCase(c)) {
                        cCh[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(cCh);
            }
        }
        return nameString;
    }
}

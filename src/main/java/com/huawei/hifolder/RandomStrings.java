/*
 * Two helpers draw from one shared SecureRandom. generate picks each character uniformly from 62
 * letters and digits, and generateBytes fills a new array.
 */
package com.huawei.hifolder;

import java.security.SecureRandom;

/**
 * Random values from a SecureRandom.
 */
public final class RandomStrings {
    private static final char[] CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomStrings() {
    }

    /**
     * length random letters and digits.
     */
    public static String generate(int length) {
        // A negative length throws from the StringBuilder constructor; zero gives an empty string.
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS[RANDOM.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    public static byte[] generateBytes(int length) {
        // A negative length throws NegativeArraySizeException.
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}

package com.huawei.hifolder;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reading helpers for network responses and digests.
 */
public final class IoUtils3 {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private IoUtils3() {
    }

    /**
     * Reads at most maxChars characters; anything after that is left unread. A null reader gives
     * "".
     */
    public static String readLimited(BufferedReader reader, int maxChars) throws IOException {
        StringBuilder text = new StringBuilder();
        if (reader == null) {
            return "";
        }
        char[] buffer = new char[4096];
        while (text.length() < maxChars) {
            int count = reader.read(buffer, 0, Math.min(buffer.length, maxChars - text.length()));
            if (count == -1) {
                break;
            }
            text.append(buffer, 0, count);
        }
        return text.toString();
    }

    /**
     * Lower-case hex, two digits per byte: {0x0f, 0xa0} gives "0fa0".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}

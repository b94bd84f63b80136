// Stand-in for the maker's network kit byte string (com.huawei.hms.network.base.common.trans.ByteString):
// immutable bytes with digest and hex helpers.
package com.huawei.hms.network.base.common.trans;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An immutable byte sequence.
 */
public final class ByteString {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private final byte[] data;

    private ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString encodeUtf8(String text) {
        return new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public ByteString sha256() {
        try {
            return new ByteString(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lower-case hex, two digits per byte.
     */
    public String hex() {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX_DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    public byte[] toByteArray() {
        return data.clone();
    }
}

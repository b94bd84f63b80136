package com.huawei.hifolder;

import java.nio.charset.Charset;

public final class ByteUtils {

    /**
     * UTF-8 编码
     */
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Reverses the order of the bytes of {@code i}.
     */
    public static int reverseInt(int i) {
        // Unsigned shifts keep the top byte from sign-filling. Example: 0x11223344 becomes
        // 0x44332211.
        return (0xFF000000 & i) >>> 24
                | (0x00FF0000 & i) >>> 8
                | (0x0000FF00 & i) << 8
                | (0x000000FF & i) << 24;
    }

    /**
     * 交换 short 的两个字节
     */
    public static short reverseShort(short s) {
        // Example: 0x1234 becomes 0x3412.
        return (short) ((s & 0xFF) << 8 | (s & 0xFF00) >>> 8);
    }

    /**
     * Throws if {@code offset} and {@code byteCount} do not lie within {@code bytesLength}.
     */
    public static void checkOffsetAndCount(long bytesLength, long offset, long byteCount) {
        // The OR catches either value being negative in one test. Subtracting avoids overflowing
        // offset + byteCount. Example: size=10, offset=8, byteCount=3 throws.
        if ((offset | byteCount) < 0 || offset > bytesLength || bytesLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", bytesLength, offset, byteCount));
        }
    }

    /**
     * 重新抛出异常，无需声明受检异常
     */
    public static void rethrowUnchecked(Throwable thrown) {
        ByteUtils.sneakyThrow(thrown);
    }

    /**
     * @param <T> 让此方法可以将任意类型的异常抛出。
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void sneakyThrow(Throwable e) throws T {
        // The cast is erased, so the original throwable propagates unchanged without being
        // declared.
        throw (T) e;
    }

    /**
     * 比较两个字节数组中指定区间的内容是否相同
     *
     * @param byteCount 字节的数量
     */
    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // No bounds checks are made, and a byteCount of 0 or less returns true.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }
}

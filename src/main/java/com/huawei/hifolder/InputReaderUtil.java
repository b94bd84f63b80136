/*
 * Static helpers that wrap ExtractorInput reads and skips so that reaching the end of input
 * becomes a count or a false result instead of an exception.
 */
package com.huawei.hifolder;

import java.io.EOFException;
import java.io.IOException;

/**
 * 读取输入流的操作
 *
 */
public final class InputReaderUtil {
    /**
     * Keeps reading until length bytes arrive or read returns -1, and returns the total. For
     * example, asking for 10 when only 6 remain returns 6, and a length of 0 returns 0 without
     * reading.
     */
    public static int readFullyUpTo(ExtractorInput extractorInput, byte[] target, int offset, int length) throws IOException {
        int totalBytesRead = 0;
        while (totalBytesRead < length) {
            int bytesRead = extractorInput.read(target, offset + totalBytesRead, length - totalBytesRead);
            if (bytesRead == -1) {
                break;
            }
            totalBytesRead += bytesRead;
        }
        return totalBytesRead;
    }

    /**
     * The thrown ParseException is created with no cause.
     */
    public static void checkOrThrow(boolean condition, String message) throws ParseException {
        if (!condition) {
            throw ParseException.create(message, null);
        }
    }

    /**
     * Only EOFException becomes false. Any other IOException still propagates to the caller.
     */
    public static boolean trySkipFully(ExtractorInput input, int length) throws IOException {
        try {
            input.skipFully(length);
            return true;
        } catch (EOFException eofException) {
            return false;
        }
    }

    /**
     * An EOFException becomes false only when allowEndOfInput is true. Otherwise it is rethrown
     * unchanged.
     */
    public static boolean readFullyWithFlag(
            ExtractorInput input, byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException {
        try {
            return input.readFullyOrEnd(target, offset, length, allowEndOfInput);
        } catch (EOFException eofException) {
            if (allowEndOfInput) {
                return false;
            }
            throw eofException;
        }
    }

    /**
     * Returns false on EOFException, so the caller cannot tell how many bytes, if any, were placed
     * in target before the end.
     */
    public static boolean tryReadFully(ExtractorInput extractorInput, byte[] target, int offset, int length) throws IOException {
        try {
            extractorInput.readFully(target, offset, length);
            return true;
        } catch (EOFException eofException) {
            return false;
        }
    }
}

/*
 * Gzip-compresses a byte array in memory and returns the compressed bytes. When writing fails, it
 * logs the error and returns whatever output was produced.
 */
package com.huawei.hifolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {
    /**
     * A null array throws NullPointerException, which is rethrown after both streams are closed.
     * An empty array still yields a complete gzip stream for an empty payload.
     */
    public static byte[] compress(byte[] encoderData) {
        DataOutputStream dataOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // The buffer size follows the input length, but is at least one byte because
            // GZIPOutputStream rejects a zero size.
            dataOutputStream = new DataOutputStream(new GZIPOutputStream(byteArrayOutputStream, Math.max(encoderData.length, 1)));
            dataOutputStream.write(encoderData, 0, encoderData.length);
            dataOutputStream.flush();
            // Closing the data stream also closes the gzip stream, which writes the remaining
            // compressed data and the trailer, so the bytes are read only after this close.
            // Closing a ByteArrayOutputStream leaves its contents readable.
            IoUtils.closeQuietly(dataOutputStream);
            IoUtils.closeQuietly(byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            Logger2.error("GZIPUtil", "gzip error!", e);
            IoUtils.closeQuietly(dataOutputStream);
            IoUtils.closeQuietly(byteArrayOutputStream);
            // After an IOException the result holds only the bytes that were written before the
            // failure.
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable th) {
            IoUtils.closeQuietly(dataOutputStream);
            IoUtils.closeQuietly(byteArrayOutputStream);
            throw th;
        }
    }
}

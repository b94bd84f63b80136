package com.huawei.hifolder;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File and stream helpers that log failures instead of throwing them, and reading helpers for
 * network responses and digests (readLimited passes read errors on).
 */
public final class IoUtils {
    private static final String TAG = "IoUtils";

    /**
     * Space kept free on top of what a download needs: 100 MB.
     */
    private static final long RESERVED_SPACE = 100L * 1024 * 1024;

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            Logger2.warn(TAG, "close error: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Deletes one file or empty directory; true when it is gone.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        return file.delete();
    }

    /**
     * Deletes a file, or a directory with everything in it; true when all of it is gone.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * dir joined with name, or null when dir is empty.
     */
    public static String getFilePath(String dir, String name) {
        if (StringUtils.isEmpty(dir)) {
            return null;
        }
        return dir + File.separator + name;
    }

    /**
     * Path of the directory dirName inside the app cache directory, ending with a separator, so a
     * file name can be appended directly. The directory is created when missing.
     */
    public static String getCacheDirPath(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger2.warn(TAG, "mkdirs failed: " + dirName);
        }
        return getCanonicalPath(dir) + File.separator;
    }

    /**
     * Path of the file for name inside the cache directory dirName, the name made safe for a file
     * name; null for an empty name.
     */
    public static String getCacheFilePath(String name, String dirName) {
        String safeName = StringUtils.toSafeFileName(name);
        if (StringUtils.isEmpty(safeName)) {
            return null;
        }
        return getCacheDirPath(AppContextHolder.getInstance().getContext(), dirName) + safeName;
    }

    /**
     * The canonical path, or the absolute path when it can't be resolved.
     */
    public static String getCanonicalPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            Logger2.warn(TAG, "getCanonicalPath error");
            return file.getAbsolutePath();
        }
    }

    /**
     * Whether the data partition has room for size bytes plus a reserve.
     */
    public static boolean hasEnoughSpace(long size) {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getAvailableBytes() > size + RESERVED_SPACE;
        } catch (IllegalArgumentException e) {
            Logger2.warn(TAG, "hasEnoughSpace error");
            return false;
        }
    }

    /**
     * The text's UTF-8 bytes; empty for null.
     */
    public static byte[] getBytes(String text) {
        if (text == null) {
            return new byte[0];
        }
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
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

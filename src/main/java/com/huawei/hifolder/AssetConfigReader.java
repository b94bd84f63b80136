/*
 * Reads a file from the app's assets into a UTF-8 string. It returns an empty string instead of
 * throwing when the name is empty, the context is null, the name is a directory path or reading
 * fails.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetConfigReader {
    private static final String TAG = "c";

    public static String readAssetText(String fileName, Context context) {
        Logger.d(TAG, "Io getConfigContent, fileName: " + fileName);
        if (TextUtils.isEmpty(fileName) || context == null) {
            return "";
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            if (new File(fileName).isDirectory()) {
                return "";
            }
            inputStream = context.getAssets().open(fileName);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1, then decodes all collected bytes at
            // once, so a multi-byte character split across two chunks is still decoded correctly.
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    return byteArrayOutputStream.toString("UTF-8");
                }
            }
        } catch (IOException e) {
            Logger.w(TAG, "local config file is not exist.filename is {%s}", fileName);
            return "";
        } finally {
            // Both streams are closed on every exit path, including the early returns inside the
            // try.
            IoUtils.closeSecure(byteArrayOutputStream);
            IoUtils.closeSecure(inputStream);
        }
    }
}

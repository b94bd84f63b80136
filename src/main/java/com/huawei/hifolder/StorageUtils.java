/*
 * Chooses a directory for app cache files: the external files directory when external storage is
 * usable, otherwise the internal files directory, both returned as canonical paths.
 */
package com.huawei.hifolder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public abstract class StorageUtils {
    public static boolean isExternalStorageUsable() {
        boolean z = false;
        try {
            // Storage counts as usable when it reports mounted, or when it is not removable even
            // if it is not mounted.
            if ("mounted".equals(Environment.getExternalStorageState()) || !isStorageRemovable()) {
                z = true;
            }
            return z;
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.error("StorageUtils", e.toString());
            return false;
        }
    }

    @TargetApi(9)
    protected static boolean isStorageRemovable() {
        if (VersionChecker.isApiLevelSupported()) {
            return Environment.isExternalStorageRemovable();
        }
        // When the API-level check fails, storage is assumed to be removable, so usability then
        // depends only on the mounted state.
        return true;
    }

    public static String getAppCacheDir(Context context) {
        if (isExternalStorageUsable()) {
            File externalFilesDir = context.getExternalFilesDir(null);
            // When getExternalFilesDir returns null, the internal files directory is used instead.
            if (externalFilesDir != null) {
                return IoUtils.getCanonicalPath(externalFilesDir);
            }
        }
        return IoUtils.getCanonicalPath(context.getFilesDir());
    }
}

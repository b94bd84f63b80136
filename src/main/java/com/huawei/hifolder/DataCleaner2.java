/*
 * Wipes the app's local data: the cache, databases and files directories, the tab detail cache,
 * and the per-folder preconfiguration flags. clearFiles is public and also sends a
 * ClearDataBroadcast, so other parts of the app learn the files are gone.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.hifolder.detail.TabDetailManager;
import com.huawei.hifolder.logic.broadcast.ClearDataBroadcast;

import java.io.File;
import java.util.Map;

public class DataCleaner2 {
    public static void clearAll(Context context) {
        clearCache(context);
        clearDatabases(context);
        clearFiles(context);
        TabDetailManager.getInstance().clearCache();
        for (Map.Entry<String, String> next : CategoryMapper.getFolderNameMap().entrySet()) {
            // Only flags that are currently true are rewritten to false; a missing flag already
            // reads as false and is left untouched.
            if (PreferenceStore.getInstance().getBoolean("has_preconfigure_apps_in_" + next.getValue(), false)) {
                PreferenceStore.getInstance().putBoolean("has_preconfigure_apps_in_" + next.getValue(), false);
            }
        }
    }

    private static void deleteFile(File file) {
        // Files that do not exist are skipped; a failed recursive delete is only logged and
        // clearing carries on.
        if (file.exists() && !IoUtils.deleteRecursively(file)) {
            Logger2.warn("DataCleanManager", "delete file failed");
        }
    }

    private static void clearDatabases(Context context) {
        // The databases path is built from a fixed /data/data prefix and the package name rather
        // than taken from the context.
        deleteFile(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    public static void clearFiles(Context context) {
        deleteFile(context.getFilesDir());
        new ClearDataBroadcast().send(context);
    }

    private static void clearCache(Context context) {
        deleteFile(context.getCacheDir());
    }
}

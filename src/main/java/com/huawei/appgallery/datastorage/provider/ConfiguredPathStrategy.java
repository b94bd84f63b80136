/*
 * Resolves a Uri to a file under one of the roots in the roots map. The first decoded path segment
 * picks the root by tag, and the rest is joined to that root's directory. The result is made
 * canonical and rejected unless it stays inside the root and ends with the root's label. Each
 * failure is logged and returns null.
 */
package com.huawei.appgallery.datastorage.provider;

import android.net.Uri;

import com.huawei.hifolder.DataStorageLog;
import com.huawei.hifolder.FileEntry;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

class ConfiguredPathStrategy implements PathStrategy {

    private final HashMap<String, FileEntry> roots = new HashMap<>();

    @Override
    public File getFileForUri(Uri uri) {
        String uriPath = uri.getEncodedPath();
        // Starting the search at index 1 skips the leading slash, so "/cache/a/b.txt" gives tag
        // "cache" and subPath "a/b.txt".
        int splitIndex = uriPath.indexOf('/', 1);
        String tag = Uri.decode(SafeString.substring(uriPath, 1, splitIndex));
        String subPath = Uri.decode(SafeString.substring(uriPath, splitIndex + 1));
        FileEntry root = roots.get(tag);
        if (root == null) {
            DataStorageLog.LOG.error("MyPathStrategy","Unable to find configured root for");
            return null;
        }
        File file = new File(root.path, subPath);
        try {
            file = file.getCanonicalFile();
        } catch (IOException e) {
            DataStorageLog.LOG.error("MyPathStrategy","error uriPath,Failed to resolve canonical path for");
            return null;
        }
        String rootPath = root.path.getPath();
        String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        // Matching either the root itself or the root plus a separator keeps a sibling such as
        // "/data/cache2" from passing for root "/data/cache".
        if (!file.getPath().equals(rootPath) && !file.getPath().startsWith(rootPrefix)) {
            DataStorageLog.LOG.error("MyPathStrategy","Resolved path jumped beyond configured root");
            return null;
        }
        if (!file.getPath().endsWith(root.label)) {
            DataStorageLog.LOG.error("MyPathStrategy","Resolved path error suffix");
            return null;
        }
        return file;
    }
}

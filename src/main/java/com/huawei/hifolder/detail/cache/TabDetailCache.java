/*
 * Persists and reads TabDetailScope objects as files, each named from a request or uri key.
 * loadFromFile and SaveScopeTask build paths with IoUtils.getCacheFilePath, whereas deleteCache
 * and saveTabDetail go through the private getCacheFilePath helper, which sanitises the key and
 * prefixes the cache directory. The save and delete methods only wrap the work in a Runnable and
 * hand it to ThreadPool, so they return before the file is touched. getScope is loadFromFile plus
 * an info log on a miss.
 */
package com.huawei.hifolder.detail.cache;

import android.text.TextUtils;

import com.huawei.hifolder.IoUtils;
import com.huawei.hifolder.LauncherConfig;
import com.huawei.hifolder.Logger2;
import com.huawei.hifolder.SerializedDiskStore;
import com.huawei.hifolder.ThreadPool;
import com.huawei.hifolder.StringUtils;
import com.huawei.hifolder.detail.bean.TabDetailBean;

import java.io.File;

/**
 * Stores TabDetailScope objects as serialized files under the "app_tab_list_cache" area. Reads run
 * on the caller's thread; writes and deletes are queued on ThreadPool.
 */
public class TabDetailCache {

    /**
     * Background writer used by saveScope; it captures the scope and key at construction time and
     * resolves the path only when run.
     */
    private static class SaveScopeTask implements Runnable {

        private final TabDetailScope scope;

        private final String key;

        SaveScopeTask(TabDetailScope tabDetailScope, String request) {
            this.scope = tabDetailScope;
            this.key = request;
        }

        @Override
        public void run() {
            try {
                String fileName = IoUtils.getCacheFilePath(key, "app_tab_list_cache");
                if (StringUtils.isEmpty(fileName)) {
                    Logger2.warn("TabDetailCache", "file name is null");
                    return;
                }
                SerializedDiskStore<TabDetailScope> serializedDiskStore =
                    new SerializedDiskStore<TabDetailScope>(fileName);
                serializedDiskStore.write(scope);
            } catch (Exception e) {
                Logger2.error("TabDetailCache", "write file error");
            }
        }
    }

    /**
     * Returns the cache directory path plus the sanitised name; an empty input, or a key that
     * sanitises to empty, comes back unchanged rather than as a path, so the result is null only
     * for a null input.
     */
    private String getCacheFilePath(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            String newFileName = StringUtils.toSafeFileName(fileName);
            if (Logger2.isDebug()) {
                Logger2.debug("TabDetailCache", "newFileName:" + newFileName + ", oldFileName:" + fileName);
            }
            if (!TextUtils.isEmpty(newFileName)) {
                return IoUtils.getCacheDirPath(LauncherConfig.getInstance().getContext(), "app_tab_list_cache")
                    + newFileName;
            }
        }
        return fileName;
    }

    /**
     * The lock covers only queuing the task; the deletion itself runs later on the pool thread,
     * outside it.
     */
    public synchronized void deleteCache(String fileName) {
        Runnable deleteTask = () -> {
            try {
                String filePath = getCacheFilePath(fileName);
                if (filePath == null) {
                    return;
                }
                // Recursive, so the path may name a directory as well as a single file.
                IoUtils.deleteRecursively(new File(filePath));
            } catch (Exception e) {
                Logger2.error("TabDetailCache", "deleteCacheFile file error");
            }
        };
        ThreadPool.getInstance().execute(deleteTask);
    }

    public TabDetailScope getScope(String uri) {
        TabDetailScope scope = loadFromFile(uri);
        if (scope == null) {
            Logger2.info("TabDetailCache", "tab detail cache is null!");
            return null;
        }
        return scope;
    }

    /**
     * Returns null when no path can be built or no file exists at it; otherwise whatever the store
     * reads back.
     */
    public synchronized TabDetailScope loadFromFile(String uri) {
        if (Logger2.isDebug()) {
            Logger2.debug("TabDetailCache", "loadFromFile, uri:" + uri);
        }
        String fileName = IoUtils.getCacheFilePath(uri, "app_tab_list_cache");
        if (StringUtils.isEmpty(fileName)) {
            Logger2.warn("TabDetailCache", "file name is null");
            return null;
        }
        File cacheFile = new File(fileName);
        if (!cacheFile.exists()) {
            if (Logger2.isDebug()) {
                Logger2.debug("TabDetailCache", "loadFromFile, no cache file, key:" + uri);
            }
            return null;
        }
        SerializedDiskStore<TabDetailScope> serializedDiskStore = new SerializedDiskStore<TabDetailScope>(fileName);
        return serializedDiskStore.read();
    }

    /**
     * As with deleteCache, synchronized guards only the hand-off to ThreadPool, not the write.
     */
    public synchronized void saveScope(TabDetailScope scope, String request) {
        TabDetailCache.SaveScopeTask saveScopeTask = new TabDetailCache.SaveScopeTask(scope, request);
        ThreadPool.getInstance().execute(saveScopeTask);
    }

    public synchronized void saveTabDetail(TabDetailBean scope, String request) {
        Runnable saveTabDetail = () -> {
            try {
                String fileName = getCacheFilePath(request);
                if (fileName == null) {
                    return;
                }
                // The bean is wrapped in a fresh scope so the file holds the same type
                // loadFromFile reads back.
                TabDetailScope tabDetailScope = new TabDetailScope();
                tabDetailScope.setTabDetailBean(scope);
                SerializedDiskStore<TabDetailScope> serializedDiskStore =
                    new SerializedDiskStore<TabDetailScope>(fileName);
                serializedDiskStore.write(tabDetailScope);
            } catch (Exception e) {
                Logger2.error("TabDetailCache", "write file error");
            }
        };
        ThreadPool.getInstance().execute(saveTabDetail);
    }
}

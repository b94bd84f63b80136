/*
 * Wraps a lazily opened DiskLruCache as the image disk cache behind a single shared instance.
 * put() and get() turn a CacheKey into a cache key with KeyGenerator and write or read entry file
 * 0. After a successful write or a hit, both record a mapping in IconPathCache from the SHA-256
 * hex of the key's source URL to the file path. That URL is read by reflection from a "sourceKey"
 * field.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 磁盘缓存封装类
 */
public class DiskCacheWrapper extends BaseDiskCache {
    /**
     * 实例对象
     */
    private static DiskCacheWrapper instance;

    /**
     * 磁盘缓存工具类
     */
    private DiskLruCache cache;

    /**
     * 键锁
     */
    private final KeyLocker keyLocker = new KeyLocker();

    /**
     * 目录
     */
    private File directory;

    /**
     * 打开磁盘缓存时传入的参数
     */
    private int appVersion;

    /**
     * 键生成器
     */
    private KeyGenerator keyGenerator;

    /**
     * 添加包装磁盘缓存构造函数。
     * @param directory 缓存目录
     * @param appVersion 打开磁盘缓存时传入的参数
     */
    public DiskCacheWrapper(File directory, int appVersion) {
        super(directory, appVersion);
        this.directory = directory;
        this.appVersion = appVersion;
        this.keyGenerator = new KeyGenerator();
    }

    /**
     * 获取磁盘缓存
     * @return 磁盘缓存
     * @throws IOException IOException
     */
    private synchronized DiskLruCache getDiskCache() throws IOException {
        if (this.cache == null) {
            // The cache is opened on first use, and synchronization keeps concurrent callers from
            // opening it twice.
            this.cache = DiskLruCache.open(directory, 1, 1, appVersion);
        }
        return this.cache;
    }

    /**
     * 获取单例。
     * @param directory directory
     * @param appVersion 打开磁盘缓存时传入的参数
     * @return DiskCacheWrapper实例
     */
    public synchronized static DiskCache get(File directory, int appVersion) {
        // The first call fixes the directory and version; later calls return that instance
        // whatever arguments they pass.
        if (instance == null) {
            instance = new DiskCacheWrapper(directory, appVersion);
        }
        return instance;
    }

    /**
     * 获取缓存key
     * @param icon CacheKey
     * @return key
     */
    private String getCacheKey(CacheKey icon) {
        String cacheKey = "";
        // 使用反射获取原始URL，url地址可以从sourceKey变量获取
        String imgUrl = "";
        try {
            // The URL is read from the key's private "sourceKey" field. If the field is missing or
            // null, a warning is logged and the empty URL is still hashed.
            Field sourceKey = icon.getClass().getDeclaredField("sourceKey");
            sourceKey.setAccessible(true);
            imgUrl = sourceKey.get(icon).toString();
        } catch (Exception e) {
            Logger2.warn("CacheWrapper", "Reflection to obtain image url error! icon : " + icon);
        }
        MessageDigest messageDigest;
        try {
            // The cache key stays empty only when SHA-256 or UTF-8 is unavailable, and the blank
            // checks in put and get then skip the mapping.
            messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = imgUrl.getBytes("UTF-8");
            messageDigest.update(digest);
            cacheKey = IoUtils.bytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger2.warn("CacheWrapper", "NoSuchAlgorithmException!");
        } catch (UnsupportedEncodingException e) {
            Logger2.warn("CacheWrapper", "UnsupportedEncodingException!");
        }
        return cacheKey;
    }

    @Override
    public void put(CacheKey icon, DiskCache.Writer writer) {
        String key = keyGenerator.getKey(icon);
        // The lock is released in the outer finally, so it is freed on every path, including the
        // early returns below.
        keyLocker.lock(icon);
        try {
            DiskLruCache diskCache = getDiskCache();
            DiskLruCache.Editor entry = diskCache.edit(key);

            // When no editor is returned, or the writer reports failure, nothing is committed and
            // no path mapping is recorded.
            if (entry == null) {
                return;
            }
            try {
                File file = entry.newFile(0);
                if (!writer.write(file)) {
                    return;
                }
                entry.commit();
                String cacheKey = getCacheKey(icon);

                // 将获取的键和图标存入缓存
                if (file != null && !StringUtils.isBlank(cacheKey)) {
                    String fileName = file.getPath();
                    String iconName = fileName;
                    // One character before "tmp" is cut off as well, so "cache/abc.0.tmp" is
                    // recorded as "cache/abc.0".
                    if (fileName.endsWith("tmp")) {
                        iconName = SafeString.substring(fileName, 0, fileName.indexOf("tmp") - 1);
                    }
                    IconPathCache.getInstance().putMapping(cacheKey, iconName);
                }
            } finally {
                // This runs on every path through the inner try, so a failed or skipped write
                // never leaves the edit open.
                entry.abortUnlessCommitted();
            }
        } catch (IOException e) {
            Logger2.warn("CacheWrapper", "Unable to put to disk cache");
        } finally {
            keyLocker.unlock(icon);
        }
    }

    @Override
    public File get(CacheKey icon) {
        String key = keyGenerator.getKey(icon);
        File result = null;
        String cacheKey;
        try {
            // Reads are not guarded by the key lock; a miss leaves the result null.
            DiskLruCache.Snapshot snapshot = getDiskCache().get(key);
            if (snapshot != null) {
                result = snapshot.getFile(0);
            }
            // A hit refreshes the same URL-hash to path mapping that put records.
            cacheKey = getCacheKey(icon);
            if (result != null && !StringUtils.isBlank(cacheKey)) {
                String fileName = result.getPath();
                String iconName = fileName;
                if (fileName.endsWith("tmp")) {
                    iconName = SafeString.substring(fileName, 0, fileName.indexOf("tmp") - 1);
                }
                IconPathCache.getInstance().putMapping(cacheKey, iconName);
            }
        } catch (IOException e) {
            Logger2.warn("CacheWrapper", "Unable to get from disk cache");
        }
        return result;
    }
}

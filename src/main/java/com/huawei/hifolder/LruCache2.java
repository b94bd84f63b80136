package com.huawei.hifolder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU缓存。
 *
 * @param <T> 键类型
 * @param <Y> 值类型
 */
public class LruCache2<T, Y> {
    /**
     * 存储缓存条目的映射。
     */
    private final Map<T, CacheEntry<Y>> map = new LinkedHashMap<T, CacheEntry<Y>>(100, 0.75f, true);

    /**
     * 当前大小。
     */
    private long currentSize;

    /**
     * 构造函数中设置的初始最大大小。
     */
    private final long initialMaxSize;

    /**
     * 当前最大尺寸。
     */
    private long maxSize;

    /**
     * 构造函数。
     *
     * @param size 条目的初始内部大小。
     */
    public LruCache2(long size) {
        initialMaxSize = size;
        maxSize = size;
    }

    /**
     * 返回项目的大小，以允许实现返回一种计量方式，这种方式与缓存的最大大小单位是一致的。
     *
     * @param item 将要确定其大小的项。
     * @return 项目的大小，单位与正在使用的构造的最大的大小一致。
     */
    protected int getSize(Y item) {
        // With the default size of 1, maxSize counts entries. With maxSize 3, the cache holds
        // three items, and a fourth put evicts the least recently used one.
        return 1; // 默认返回1，此时缓存按条目数量限制。
    }

    /**
     * 当一个项目被驱逐的时候进行回调。
     * <p>驱逐发生于以下场景: </p>
     * <ul>
     *     <li>放入的项目大小不小于缓存的最大大小。</li>
     *     <li>一个项目用一个不相等的新项目替换了之前缓存的键关联。</li>
     *     <li>修剪缓存时被移出的项目。</li>
     * </ul>
     *
     * @param key 永远不会为null。
     * @param item 可能是null。
     */
    protected void onItemEvicted(T key, Y item) {}

    /**
     * 返回缓存当前的最大大小。
     *
     * @return 缓存当前的最大大小。
     */
    public synchronized long getMaxSize() {
        return maxSize;
    }

    /**
     * 清除缓存中的所有内容。
     */
    public void evictAll() {
        // Size 0 removes every entry and calls onItemEvicted for each.
        trimToSize(0);
    }

    /**
     * 将缓存的当前大小调整为不大于给定的大小。
     *
     * @param size 要调整的大小。
     */
    protected synchronized void trimToSize(long size) {
        CacheEntry<Y> last;
        Iterator<Map.Entry<T, CacheEntry<Y>>> cacheIterator;
        // The map is in access order, so the first entry is the one least recently put or read.
        while (currentSize > size) {
            cacheIterator = map.entrySet().iterator();
            Map.Entry<T, CacheEntry<Y>> toRemove = cacheIterator.next();
            last = toRemove.getValue();
            currentSize -= last.size;
            T key = toRemove.getKey();
            cacheIterator.remove();
            onItemEvicted(key, last.value);
        }
    }

    /**
     * 根据项目的最大尺寸修剪项目的大小。
     */
    private void trimToMaxSize() {
        trimToSize(maxSize);
    }

    /**
     * 返回该键下的项目，如果缓存中没有包含这个键，则返回null。
     *
     * @param key 要在缓存中查找的key。
     * @return 该键下的项目，如果该键没有相关值，则为null。
     */
    public synchronized Y get(T key) {
        CacheEntry<Y> entry = map.get(key);
        return entry != null ? entry.value : null;
    }

    /**
     * 将一个新项放入缓存中。任意并且所有被移除的项会随着它们的size被持续追踪，如果
     * 包括该项在内的任意项超过了该size，缓存将会被修剪。
     *
     * @param key 能够后续用来检索该项的key。
     * @param item 要存储的项，可能是null。
     * @return 以前存储在其中的项,如果没有此类项,则返回null。
     */
    public synchronized Y put(T key, Y item) {
        int itemSize = getSize(item);
        // 无条件清空不小于缓存最大size的项目。
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        if (item != null) {
            currentSize += itemSize;
        }

        CacheEntry<Y> cacheEntry;
        if (item == null) {
            cacheEntry = null;
        } else {
            cacheEntry = new CacheEntry<Y>(item, itemSize);
        }
        // The old entry is replaced, and its size is subtracted below so that each key counts
        // once.
        cacheEntry = map.put(key, cacheEntry);

        Y result = cacheEntry == null ? null : cacheEntry.value;
        if (cacheEntry != null) {
            currentSize -= cacheEntry.size;

            // 如果原来与Key关联的值和传入的值不相等，则驱逐原来的值。
            if (!cacheEntry.value.equals(item)) {
                onItemEvicted(key, cacheEntry.value);
            }
        }

        // The new entry is the most recent and smaller than maxSize, so it is never the one
        // removed here.
        trimToMaxSize();

        return result;
    }

    /**
     * 移除该key下的项目并且返回它被移除前所存储的值；如果该项无法被
     * 找到，则返回null。
     *
     * <p>该项的大小会被追踪并且缓存使用的总大小将会更新。</p>
     *
     * @param key 要移除的键。
     * @return 该key包含的之前移除的值，缺失时为null。
     */
    public synchronized Y remove(T key) {
        // remove does not call onItemEvicted.
        CacheEntry<Y> previous = map.remove(key);
        if (previous == null) {
            return null;
        }
        currentSize -= previous.size;
        return previous.value;
    }

    /**
     * 缓存条目。内部的。
     *
     * @param <Y> 缓存条目的值类型。
     */
    static final class CacheEntry<Y> {
        /**
         * 缓存条目的value。
         */
        final Y value;
        /**
         * 值的缓存大小。
         */
        final int size;

        /**
         * 构造函数。
         *
         * @param value 作为缓存条目的value。
         * @param size value的缓存大小。
         */
        CacheEntry(Y value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}

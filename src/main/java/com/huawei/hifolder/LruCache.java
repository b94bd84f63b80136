/*
 * Size-bounded least-recently-used cache. Entries live in an access-ordered LinkedHashMap, so get
 * and put move a key to the end and eviction takes from the front. put and remove keep a running
 * size total in step with the map, using sizeOf for each item. put trims back to maxSize after
 * every insert and reports each dropped value through onItemEvicted.
 */
package com.huawei.hifolder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache<T, Y> {
    private final Map<T, Entry<Y>> map = new LinkedHashMap<T, Entry<Y>>(100, 0.75f, true);

    private long maxSize;

    private long size;

    public LruCache(long size) {
        this.maxSize = size;
    }

    private void trimToMaxSize() {
        trimToSize(maxSize);
    }

    public synchronized Y get(T key) {
        Entry<Y> entry = map.get(key);
        return entry != null ? entry.value : null;
    }

    public void evictAll() {
        trimToSize(0);
    }

    protected synchronized void trimToSize(long size) {
        while (this.size > size) {
            Iterator<Map.Entry<T, Entry<Y>>> iterator = map.entrySet().iterator();
            Map.Entry<T, Entry<Y>> last = iterator.next();
            final Entry<Y> entry = last.getValue();
            this.size -= entry.entrySize;
            final T key = last.getKey();
            iterator.remove();
            onItemEvicted(key, entry.value);
        }
    }

    protected void onItemEvicted(T key, Y item) {
    }

    protected int sizeOf(Y item) {
        return 1;
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized Y put(T key, Y item) {
        final int itemSize = sizeOf(item);
        // An item whose size is at least maxSize is never stored: it goes straight to
        // onItemEvicted, null is returned, and any existing entry for the key stays in place.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }
        if (item != null) {
            size += itemSize;
        }
        Entry<Y> entry = map.put(key, item == null ? null : new Entry<Y>(item, itemSize));
        // Replacing a key subtracts the old entry's size after the new one was added; with unit
        // sizes, a size of 5 goes to 6 and then back to 5.
        if (entry != null) {
            size -= entry.entrySize;
            if (!entry.value.equals(item)) {
                onItemEvicted(key, entry.value);
            }
        }
        trimToMaxSize();
        return entry != null ? entry.value : null;
    }

    public synchronized Y remove(T key) {
        final Entry<Y> entry = map.remove(key);
        if (entry == null) {
            return null;
        }
        size -= entry.entrySize;
        return entry.value;
    }

    static final class Entry<Y> {
        final Y value;

        final int entrySize;

        Entry(Y value, int entrySize) {
            this.value = value;
            this.entrySize = entrySize;
        }
    }
}

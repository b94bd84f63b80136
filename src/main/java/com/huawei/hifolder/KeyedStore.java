/*
 * Keeps a concurrent map from string keys to values for subclasses. Put and remove both do nothing
 * when the map is null. Put skips rewriting a key that already holds the same instance.
 */
package com.huawei.hifolder;

import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyedStore<T> {
    protected ConcurrentHashMap<String, T> entries = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap rejects null keys and values, so a null str or t raises
     * NullPointerException here.
     */
    public void put(String str, T t) {
        ConcurrentHashMap<String, T> concurrentHashMap = this.entries;
        if (concurrentHashMap != null) {
            T t2 = concurrentHashMap.get(str);
            // Skip the write when the very same instance is already stored under this key.
            if (t2 == null || t2 != t) {
                this.entries.put(str, t);
            }
        }
    }

    public void remove(String str) {
        ConcurrentHashMap<String, T> concurrentHashMap = this.entries;
        // The isEmpty check only skips a call that would change nothing anyway.
        if (concurrentHashMap != null && !concurrentHashMap.isEmpty()) {
            this.entries.remove(str);
        }
    }
}

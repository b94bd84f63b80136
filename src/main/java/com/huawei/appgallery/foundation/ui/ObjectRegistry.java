/*
 * Process-wide singleton that hands out numeric ids for stored objects so they can later be
 * fetched or removed by id alone. Ids come from an AtomicLong that starts at zero and is
 * incremented before use, so the first id is 1 and no id is handed out twice. Map access is
 * synchronized because LongSparseArray is not thread-safe.
 */
package com.huawei.appgallery.foundation.ui;

import android.util.LongSparseArray;

import java.util.concurrent.atomic.AtomicLong;

public class ObjectRegistry {

    private final static ObjectRegistry INSTANCE = new ObjectRegistry();

    private final LongSparseArray<Object> objectMap = new LongSparseArray<>();

    private final AtomicLong idGenerator = new AtomicLong(0);

    public static ObjectRegistry getInstance() {
        return INSTANCE;
    }

    private synchronized long putWithId(long id, Object object) {
        // Null is rejected, so a null from get means the id is unknown or was removed.
        if (null == object) {
            throw new NullPointerException("object must not be null.");
        }
        objectMap.put(id, object);
        return id;
    }

    private ObjectRegistry() {
    }

    public long store(Object object) {
        return putWithId(idGenerator.incrementAndGet(), object);
    }

    public synchronized Object get(long id) {
        return objectMap.get(id);
    }

    public synchronized void remove(long id) {
        objectMap.remove(id);
    }
}

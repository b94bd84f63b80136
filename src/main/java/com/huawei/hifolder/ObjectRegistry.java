/*
 * Keeps ManagedObjects by long id, with ids drawn from one counter shared by every registry or
 * taken from a KeyedObject's own key.
 */
package com.huawei.hifolder;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ObjectRegistry {
    /**
     * Starts at 0, so the first id handed out is 1.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    private HashMap<Long, ManagedObject> items = new HashMap<>();

    ObjectRegistry() {
    }

    public static long nextId() {
        return idCounter.incrementAndGet();
    }

    /**
     * An existing entry with the same key is replaced.
     */
    public long registerWithKey(KeyedObject<? extends ManagedObject> keyedObject) {
        this.items.put(keyedObject.getKey(), keyedObject.getObject());
        return keyedObject.getKey();
    }

    public long add(ManagedObject managedObject) {
        long nextId = nextId();
        this.items.put(nextId, managedObject);
        return nextId;
    }

    public ManagedObject get(Long l) {
        return this.items.get(l);
    }

    /**
     * Releases every stored object but keeps it in the map, so get still returns it.
     */
    public void releaseAll() {
        for (Releasable releasable : this.items.values()) {
            releasable.release();
        }
    }
}

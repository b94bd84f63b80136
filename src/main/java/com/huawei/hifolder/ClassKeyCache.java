package com.huawei.hifolder;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches class lists keyed by a combination of three classes.
 */
public class ClassKeyCache {
    private final AtomicReference<ClassTripleKey> keyRef = new AtomicReference<>();
    private final KeyValueMap<ClassTripleKey, List<Class<?>>> cache = new KeyValueMap<>();

    /**
     * Returns the list stored for the given classes, or null if none was stored.
     * A single key object is reused for lookups.
     *
     * @param registered    The first class of the key.
     * @param resourceClass The second class of the key.
     * @param transcodeClass The third class of the key.
     * @return The stored list, otherwise null.
     */
    public List<Class<?>> get(Class<?> registered, Class<?> resourceClass, Class<?> transcodeClass) {
        // Takes the shared key out of the reference so two concurrent callers never mutate the
        // same instance. A caller that finds it taken builds its own key.
        ClassTripleKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new ClassTripleKey(registered, resourceClass, transcodeClass);
        } else {
            key.set(registered, resourceClass, transcodeClass);
        }
        List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // Hands the key back for the next lookup. It is never stored in the map, because put
        // always builds a fresh key.
        keyRef.set(key);
        return result;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> exceptionClasses) {
        synchronized (cache) {
            cache.put(new ClassTripleKey(dataClass, resourceClass, transcodeClass), exceptionClasses);
        }
    }
}

/*
 * Declares a map contract in which each key holds a collection of values.
 */
package com.huawei.hifolder;

import java.util.Collection;
import java.util.Map;

public interface MultiMap<K, V> {
    Map<K, Collection<V>> asMap();

    void clear();

    boolean put(K k, V v);

    int size();

    Collection<V> values();
}

/*
 * Specializes the map-backed multimap for List-valued entries, with asMap, put and equals only
 * forwarding to the superclass. Read-only views wrap each value collection with
 * Collections.unmodifiableList, and per-key views go through wrapList. Both cast to List, so the
 * backing map must hold List values or a ClassCastException follows.
 */
package com.huawei.hifolder;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

abstract class ListMultimapBase<K, V> extends MapBackedMultimap<K, V> implements ListValuedMultimap<K, V> {
    private static final long serialVersionUID = 6588350623831699109L;

    protected ListMultimapBase(Map<K, Collection<V>> map) {
        super(map);
    }

    @Override
    public Map<K, Collection<V>> asMap() {
        return super.asMap();
    }

    @Override
    public boolean put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        return super.equals(object);
    }

    @Override
    <E> Collection<E> wrapCollection(Collection<E> collection) {
        return Collections.unmodifiableList((List<E>) collection);
    }

    @Override
    Collection<V> wrapCollectionForKey(K key, Collection<V> collection) {
        return wrapList(key, (List<V>) collection, null);
    }
}

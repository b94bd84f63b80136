/*
 * Abstract Map that hands each Map call it defines to the map from delegate(), so a subclass
 * supplies that map and overrides only what it wants to change. The protected helpers c, d and e
 * pass this map itself, not the delegate, to MapSupport and SetSupport, so they see any overridden
 * methods.
 */
package com.huawei.hifolder;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ForwardingMap<K, V> extends DelegatingObject implements Map<K, V> {
    protected ForwardingMap() {
    }

    /**
     * Called anew by every forwarding method, so the map it returns is looked up on each call
     * rather than stored.
     */
    protected abstract Map<K, V> delegate();

    public Set<java.util.Map.Entry<K, V>> entrySet() {
        return this.delegate().entrySet();
    }

    public void clear() {
        this.delegate().clear();
    }

    public boolean containsKey(@CheckForNull Object key) {
        return this.delegate().containsKey(key);
    }

    protected boolean d(@CheckForNull Object object) {
        return MapSupport.isEqual(this, object);
    }

    public boolean isEmpty() {
        return this.delegate().isEmpty();
    }

    public Set<K> keySet() {
        return this.delegate().keySet();
    }

    @CheckForNull
    public V get(@CheckForNull Object key) {
        return this.delegate().get(key);
    }

    public int size() {
        return this.delegate().size();
    }

    protected int e() {
        return SetSupport.hashCodeOf(this.entrySet());
    }

    public Collection<V> values() {
        return this.delegate().values();
    }

    protected boolean c(@CheckForNull Object object) {
        return MapSupport.containsValue(this, object);
    }

    @CheckForNull
    public V put(K key, V value) {
        return this.delegate().put(key, value);
    }

    public void putAll(Map<? extends K, ? extends V> map) {
        this.delegate().putAll(map);
    }

    @CheckForNull
    public V remove(@CheckForNull Object key) {
        return this.delegate().remove(key);
    }
}

/*
 * Builds object pools that create instances on demand and reset them on return. Each public
 * factory wraps a BoundedPool of the given size in a SimplePool. SimplePool asks the Factory for a
 * new object when the inner pool has none, and runs the Resetter before offering an object back.
 * Objects that implement PoolableState also have their StateVerifier's recycled flag set on
 * release and cleared on acquire.
 */
package com.huawei.hifolder;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    /**
     * Shared resetter that ignores its argument, so one instance serves every type and
     * getNoOpResetter can cast it to any Resetter<T>.
     */
    private static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        public void reset(Object object) {
        }
    };

    private static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) noOpResetter;
    }

    /**
     * Lists are cleared on release, so an acquired list starts empty whether it is new or reused.
     */
    public static <T> Pool<List<T>> createListPool(int size) {

        return FactoryPools.wrapPool(new BoundedPool<List<T>>(size), new Factory<List<T>>() {

            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {

            @Override
            public void reset(List<T> object) {
                object.clear();
            }
        });
    }

    /**
     * Accepts only PoolableState types; their contents are never reset, and only the recycled flag
     * changes.
     */
    public static <T extends PoolableState> Pool<T> createPool(int size, Factory<T> factory) {
        return withNoOpResetter(new BoundedPool<T>(size), factory);
    }

    private static <T extends PoolableState> Pool<T> withNoOpResetter(Pool<T> pool, Factory<T> factory) {
        return wrapPool(pool, factory, FactoryPools.<T>getNoOpResetter());
    }

    private static <T> Pool<T> wrapPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new SimplePool<>(pool, factory, resetter);
    }

    /**
     * Uses a pool size of 20.
     */
    public static <T> Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    public interface Resetter<T> {
        void reset(T object);
    }

    public interface PoolableState {
        StateVerifier getState();
    }

    private static final class SimplePool<T> implements Pool<T> {

        private final Resetter<T> resetter;

        private final Factory<T> factory;
        private final Pool<T> pool;

        SimplePool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the inner pool counts as empty, and the factory supplies a fresh
            // instance instead.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }

            if (result instanceof PoolableState) {
                ((PoolableState) result).getState().setRecycled(false);
            }

            return result;
        }

        @Override
        public boolean release(T instance) {
            // The object is marked recycled and reset before it is offered to the inner pool. The
            // reset runs even if that pool then refuses it, and the pool's boolean answer is
            // returned.
            if (instance instanceof PoolableState) {
                ((PoolableState) instance).getState().setRecycled(true);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Factory<T> {
        T create();
    }

}

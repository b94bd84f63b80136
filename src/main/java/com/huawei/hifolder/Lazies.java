/*
 * Provides a minimal Supplier interface and a caching wrapper for it.
 */
package com.huawei.hifolder;

public final class Lazies {
    public interface Supplier<T> {
        T get();
    }

    // Computes the delegate's value once, on first use, and caches it.
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        return new Supplier<T>() {
            private volatile T value;

            @Override
            public T get() {
                // The volatile read plus a second check under the lock lets concurrent first
                // callers run delegate.get() only once. A null value counts as not yet computed.
                if (value == null) {
                    synchronized (this) {
                        if (value == null) {
                            value = Preconditions.checkNotNull(delegate.get());
                        }
                    }
                }
                return value;
            }
        };
    }
}

/*
 * Generic single-method supplier: get returns a value of type T.
 */
package com.huawei.hifolder;

public interface ValueSupplier<T> {
    T get();
}

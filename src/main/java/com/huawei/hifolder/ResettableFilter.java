/*
 * Declares a predicate over items of type T together with a reset operation.
 */
package com.huawei.hifolder;

public interface ResettableFilter<T> {
    boolean accept(T t);

    void reset();
}

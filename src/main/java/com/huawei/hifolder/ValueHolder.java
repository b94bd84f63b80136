package com.huawei.hifolder;

/**
 * Holds one value.
 *
 * @param <T> value type
 */
public class ValueHolder<T> {
    protected final T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}

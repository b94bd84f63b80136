package com.huawei.hifolder;

/**
 * Reads and writes database column values of type T; the processors register by value type.
 *
 * @param <T> value type
 */
public interface DataProcessor<T> {
}

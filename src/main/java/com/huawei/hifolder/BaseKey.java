/*
 * Abstract typed key base storing a string key that package code reads directly.
 */
package com.huawei.hifolder;

public abstract class BaseKey<T> {
    final String key;

    public BaseKey(String prKey) {
        key = prKey;
    }
}

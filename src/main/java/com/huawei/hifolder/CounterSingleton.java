/*
 * One eagerly created shared instance holds a public count that callers change directly and that
 * reset sets to zero.
 */
package com.huawei.hifolder;

public class CounterSingleton {
    private static final CounterSingleton instance = new CounterSingleton();
    public int count = 0;

    public static CounterSingleton getInstance() {
        return instance;
    }

    public void reset() {
        this.count = 0;
    }
}

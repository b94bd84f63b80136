/*
 * Declares a generic callback that receives one result value.
 */
package com.huawei.hifolder;

public interface ResultCallback3<T> {
    void onResult(T t);
}

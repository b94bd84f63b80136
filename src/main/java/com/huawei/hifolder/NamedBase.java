/*
 * Abstract generic base whose constructor takes a string and discards it; it declares no fields or
 * methods.
 */
package com.huawei.hifolder;

public abstract class NamedBase<T> {
    public NamedBase(String str) {
    }
}

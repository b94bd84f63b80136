/*
 * Offers one shared EventSource.Listener instance that adds no behaviour of its own.
 */
package com.huawei.hifolder;

@Deprecated
public interface NoOpCallback extends EventSource.Listener {
    public static final NoOpCallback INSTANCE = new NoOpCallback() {
    };
}

/*
 * Deprecated callback interface with onBegin and onEnd notifications for implementers.
 */
package com.huawei.hifolder;

@Deprecated
public interface LifecycleListener {
    void onBegin();

    void onEnd();
}

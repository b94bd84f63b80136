/*
 * Header-based callback with two no-argument signals, onReady and onFailure.
 */
package com.huawei.hifolder.logic.notify.entity;

import com.huawei.hifolder.framework.aidl.Header;

public interface NotifyUpdateCallback extends Header {
    void onFailure();

    void onReady();
}

/*
 * Response Header carrying one parcelled flag, isReady, which is false until setReady sets it.
 */
package com.huawei.hifolder.logic.notify.entity;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class NotifyUpdateResp implements Header {
    @ParcelField
    private boolean isReady;

    public boolean isReady() {
        return this.isReady;
    }

    public void setReady(boolean ready) {
        this.isReady = ready;
    }
}

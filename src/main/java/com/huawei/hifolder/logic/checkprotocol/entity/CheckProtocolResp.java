/*
 * Response Header carrying one parcelled flag, isAgree, which stays false unless setIsAgree
 * changes it.
 */
package com.huawei.hifolder.logic.checkprotocol.entity;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class CheckProtocolResp implements Header {
    @ParcelField
    private boolean isAgree = false;

    public boolean isAgree() {
        return this.isAgree;
    }

    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }
}

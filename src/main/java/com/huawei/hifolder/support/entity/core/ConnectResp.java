/*
 * Header payload with one @ParcelField-annotated flag recording whether agree was clicked, false
 * until setClickAgree sets it.
 */
package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class ConnectResp implements Header {
    @ParcelField
    private boolean isClickAgree;

    public boolean isClickAgree() {
        return isClickAgree;
    }

    public void setClickAgree(boolean clickAgree) {
        isClickAgree = clickAgree;
    }
}

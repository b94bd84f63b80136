package com.huawei.hifolder.support.entity.uiskip.protocol;

import com.huawei.hifolder.framework.aidl.Header;

/**
 * Neither field carries ParcelField, unlike the other beans here. Both booleans default to false.
 */
public class UserProtocolResp implements Header {
    private boolean bUserAgree;
    private boolean isClickAgree;

    public boolean isClickAgree() {
        return this.isClickAgree;
    }

    public boolean isbUserAgree() {
        return this.bUserAgree;
    }

    public void setClickAgree(boolean isClickAgree) {
        this.isClickAgree = isClickAgree;
    }

    public void setbUserAgree(boolean bUserAgree) {
        this.bUserAgree = bUserAgree;
    }
}

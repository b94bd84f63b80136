/*
 * Returns the user's answer to the protocol prompt as two @ParcelField booleans: whether the user
 * agrees and whether the agree control was clicked.
 */
package com.huawei.hifolder.support.entity.uiskip.protocol;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

/**
 * Both booleans default to false.
 */
public class UserProtocolResp implements Header {
    /**
     * Accessors keep the field name after the is/set prefix, giving isbUserAgree and
     * setbUserAgree.
     */
    @ParcelField
    private boolean bUserAgree;
    @ParcelField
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

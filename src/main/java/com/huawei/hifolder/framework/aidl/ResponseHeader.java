/*
 * Header carrying one int status code; the no-arg constructor leaves it at 0.
 */
package com.huawei.hifolder.framework.aidl;

import com.huawei.hifolder.ParcelField;

/**
 * common Response Header
 *
 */
public class ResponseHeader implements Header {
    /**
     * Protected so subclasses can set it directly; there is no setter here.
     */
    @ParcelField
    protected int statusCode;

    public ResponseHeader(int statusCode) {
        this.statusCode = statusCode;
    }

    public ResponseHeader() {
    }

    public int getStatusCode() {
        return statusCode;
    }
}

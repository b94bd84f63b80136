package com.huawei.hifolder.framework.aidl;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.ProtocolBean;

/**
 * common Response Header
 *
 */
public class ResponseHeader implements ProtocolBean {
    @ParcelField
    protected int statusCode;

    public ResponseHeader(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * This form leaves statusCode at 0, the int default.
     */
    public ResponseHeader() {
    }

    public int getStatusCode() {
        return statusCode;
    }
}

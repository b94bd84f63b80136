/*
 * Header payload holding a return code, an error reason and an int availability value, each
 * @ParcelField-annotated and reached through getters and setters.
 */
package com.huawei.hifolder.support.entity.core;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class ConfigureResp implements Header {
    /**
     * The return code starts at 0 until setRtnCode is called, and isAvaiable, as an int, also
     * reads 0 until set.
     */
    @ParcelField
    private int rtnCode = 0;
    @ParcelField
    private String errorReason;
    @ParcelField
    private int isAvaiable;

    public String getErrorReason() {
        return errorReason;
    }

    public int getIsAvaiable() {
        return isAvaiable;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setIsAvaiable(int isAvaiable) {
        this.isAvaiable = isAvaiable;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }
}

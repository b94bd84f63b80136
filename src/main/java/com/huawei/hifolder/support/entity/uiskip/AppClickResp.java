/*
 * Reports the outcome of an app click: a success flag, a start time and a toast text, carried as
 * @ParcelField fields of a Header.
 */
package com.huawei.hifolder.support.entity.uiskip;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class AppClickResp implements Header {
    @ParcelField
    private long startTime;
    @ParcelField
    private String toastContent;
    /**
     * Starts true, so a response that never calls setSuccess reads as successful; only
     * setSuccess(false) marks a failure.
     */
    @ParcelField
    private boolean isSuccess = true;

    public long getStartTime() {
        return this.startTime;
    }

    public String getToastContent() {
        return this.toastContent;
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setToastContent(String toastContent) {
        this.toastContent = toastContent;
    }
}

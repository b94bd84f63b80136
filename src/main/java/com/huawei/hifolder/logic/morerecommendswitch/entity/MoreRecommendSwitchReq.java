/*
 * Request Header carrying one parcelled flag, whether more recommendations are switched on. The
 * flag defaults to false and is set through setMoreRecommendSwitchStatus.
 */
package com.huawei.hifolder.logic.morerecommendswitch.entity;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class MoreRecommendSwitchReq implements Header {
    @ParcelField
    private boolean isMoreRecommendOpen;

    public boolean isMoreRecommendOpen() {
        return this.isMoreRecommendOpen;
    }

    public void setMoreRecommendSwitchStatus(boolean isMoreRecommendOpen) {
        this.isMoreRecommendOpen = isMoreRecommendOpen;
    }
}

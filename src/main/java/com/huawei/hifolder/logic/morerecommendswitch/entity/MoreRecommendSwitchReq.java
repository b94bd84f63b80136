package com.huawei.hifolder.logic.morerecommendswitch.entity;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.ProtocolBean;

public class MoreRecommendSwitchReq implements ProtocolBean {
    /**
     * Defaults to false, so a request built without the setter reports the switch closed.
     */
    @ParcelField
    private boolean isMoreRecommendOpen;

    public boolean isMoreRecommendOpen() {
        return this.isMoreRecommendOpen;
    }

    public void setMoreRecommendSwitchStatus(boolean isMoreRecommendOpen) {
        this.isMoreRecommendOpen = isMoreRecommendOpen;
    }
}

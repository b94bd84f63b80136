/*
 * Header payload pairing a category string with an int policy, both @ParcelField-annotated, and an
 * unset policy reads 0.
 */
package com.huawei.hifolder.support.entity.recommend;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class AppRecommendInfo implements Header {
    @ParcelField
    private String cat;

    @ParcelField
    private int policy;

    public String getCat() {
        return cat;
    }

    public int getPolicy() {
        return policy;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }
}

/*
 * Names an app to open from a category and how it was clicked, as three @ParcelField fields of a
 * Header with plain accessors.
 */
package com.huawei.hifolder.support.entity.uiskip;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class AppSkipInfo implements Header {
    @ParcelField
    private String appId;
    @ParcelField
    private String cat;
    /**
     * Defaults to 0 when unset, and setClickType stores any int without checking it.
     */
    @ParcelField
    private int clickType;

    public String getAppId() {
        return this.appId;
    }

    public String getCat() {
        return this.cat;
    }

    public int getClickType() {
        return this.clickType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}

/*
 * Header payload carrying a category, a count and a list of AppInfo entries, all
 * @ParcelField-annotated. The count is stored on its own, and nothing here keeps it equal to the
 * list size.
 */
package com.huawei.hifolder.support.entity.recommend;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

import java.util.List;

public class AppRecommendResp implements Header {
    @ParcelField
    private List<AppInfo> appList;

    @ParcelField
    private String cat;

    @ParcelField
    private int count;

    public List<AppInfo> getAppList() {
        return appList;
    }

    public String getCat() {
        return cat;
    }

    public int getCount() {
        return count;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

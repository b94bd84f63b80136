/*
 * Extends the tab page request with three folder flags that have getters but no setters, so code
 * here never changes them from their Java defaults of false, 0 and false.
 */
package com.huawei.hifolder.support.entity.tabdetail;

import com.huawei.hifolder.ParcelField;

public class FolderDetailInfo extends TabDetailInfo {

    @ParcelField
    private boolean isFolderEmpty;

    @ParcelField
    private int showAppType;

    @ParcelField
    private boolean isOpenRecommend;

    public boolean getFolderEmptyState() {
        return this.isFolderEmpty;
    }

    public int getShowAppType() {
        return this.showAppType;
    }

    public boolean isOpenRecommend() {
        return this.isOpenRecommend;
    }
}

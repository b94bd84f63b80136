package com.huawei.hifolder.support.entity.tabdetail;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

/**
 * An app card shown in a cloud folder: the AppInfo fields plus the card type and whether the
 * launcher should draw a red dot on it. Both extra fields are sent to the launcher.
 */
public class FolderCardInfo extends AppInfo {
    @ParcelField
    private int appType;

    @ParcelField
    private boolean showRedDot;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
    }
}

/*
 * Holds only a folder type for a folder-removal call, as a Header with one @ParcelField string
 * that stays null until set.
 */
package com.huawei.hifolder.support.entity.removefolder;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class RemoveFolderInfo implements Header {
    @ParcelField
    private String folderType;

    public String getFolderType() {
        return this.folderType;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }
}

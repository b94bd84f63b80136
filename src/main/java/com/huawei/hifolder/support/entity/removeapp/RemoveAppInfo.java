/*
 * Carries the folder type and package name of one app to remove, as a Header whose @ParcelField
 * fields are read and written only through plain getters and setters.
 */
package com.huawei.hifolder.support.entity.removeapp;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

public class RemoveAppInfo implements Header {
    @ParcelField
    private String folderType;

    @ParcelField
    private String packageName;

    public String getFolderType() {
        return this.folderType;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}

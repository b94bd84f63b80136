/*
 * Header payload naming a list of package names together with a folder type string, both
 * @ParcelField-annotated and set through setters. Nothing here checks the list for null or
 * duplicates.
 */
package com.huawei.hifolder.support.entity.dropapp;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

import java.util.List;

public class DropAppInfo implements Header {
    @ParcelField
    private List<String> packageNames;

    @ParcelField
    private String folderType;

    public String getFolderType() {
        return folderType;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    public void setFolderType(String folderType) {
        this.folderType = folderType;
    }

    public void setPackageNames(List<String> packageNames) {
        this.packageNames = packageNames;
    }
}

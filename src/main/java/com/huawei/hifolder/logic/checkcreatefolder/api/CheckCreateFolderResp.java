/*
 * Header returned for a check-create-folder request. It carries a flag saying whether folders are
 * needed and the category keys to create, both marked for parcelling.
 */
package com.huawei.hifolder.logic.checkcreatefolder.api;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;

import java.util.List;

/**
 * 检查有没需要创建热门应用文件夹--返回
 **/
public class CheckCreateFolderResp implements Header {
    /**
     * 是否需要创建
     */
    @ParcelField
    public boolean isNeedCreateFolder;

    /**
     * 需要创建的热点类别key
     */
    @ParcelField
    List<String> needCreateFolderCatList;

    /**
     * Leaves the flag false and the list null; the two-argument constructor sets both at once.
     */
    public CheckCreateFolderResp() {
    }

    public CheckCreateFolderResp(boolean isNeedCreateFolder, List<String> needCreateFolderCatList) {
        this.isNeedCreateFolder = isNeedCreateFolder;
        this.needCreateFolderCatList = needCreateFolderCatList;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's changes show up in this object;
     * it may be null.
     */
    public List<String> getNeedCreateFolderCatList() {
        return needCreateFolderCatList;
    }

    public boolean isNeedCreateFolder() {
        return isNeedCreateFolder;
    }

    public void setNeedCreateFolder(boolean needCreateFolder) {
        isNeedCreateFolder = needCreateFolder;
    }

    public void setNeedCreateFolderCatList(List<String> needCreateFolderCatList) {
        this.needCreateFolderCatList = needCreateFolderCatList;
    }
}

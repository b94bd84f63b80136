package com.huawei.hifolder.support.storage.db;

import com.huawei.hifolder.RecordBean;

/**
 * Record of an app to be removed
 */
public class RemoveAppBean extends RecordBean {
    /**
     * Table name reported by getTableName for every record of this type.
     */
    public static final String TABLE_NAME = "RemoveApp";
    private String folderType_;
    private String pkgName_;

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public boolean isRemovable() {
        return true;
    }

    public String getPkgName() {
        return pkgName_;
    }

    public void setFolderType(String folderType) {
        folderType_ = folderType;
    }

    public void setPkgName(String pkgName) {
        pkgName_ = pkgName;
    }
}

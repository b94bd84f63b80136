package com.huawei.hifolder;

/**
 * Data callback from file type.
 *
 *
 */
public interface DataCallback {

    /**
     * callback
     *
     * @param folderRecord
     *            the callback info.
     */
    void onItem(FolderRecord folderRecord);

    /**
     * callback
     *
     * @param folderRecord
     *            the callback info.
     * @param categoryId
     *            the category id.
     */
    void onItemWithCode(FolderRecord folderRecord, int categoryId);
}

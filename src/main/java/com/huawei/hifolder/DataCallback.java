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
    void onItem(ClickAction folderRecord);

    /**
     * callback
     *
     * @param folderRecord
     *            the callback info.
     * @param categoryId
     *            the category id.
     */
    void onItemWithCode(ClickAction folderRecord, int categoryId);
}

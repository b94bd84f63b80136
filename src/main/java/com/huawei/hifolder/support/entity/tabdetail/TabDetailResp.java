/*
 * Holds one page of results for a category: app cards, folder cards, the page number, whether a
 * further page exists, a response code and an ad flag. Every field is a @ParcelField of this
 * Header with a matching getter and setter, and no value is checked on the way in or out.
 */
package com.huawei.hifolder.support.entity.tabdetail;

import com.huawei.hifolder.ParcelField;
import com.huawei.hifolder.framework.aidl.Header;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.List;

public class TabDetailResp implements Header {
    @ParcelField
    private List<AppInfo> cardInfoList;

    @ParcelField
    private String cat;

    /**
     * Reached through getFolderAppList and setFolderAppList, so searching for the field name alone
     * misses its accessors.
     */
    @ParcelField
    private List<FolderCardInfo> folderInfoList;

    @ParcelField
    private boolean hasNextPage;

    @ParcelField
    private int page;

    @ParcelField
    private int responseCode;

    @ParcelField
    private boolean showAdInfo;

    public List<AppInfo> getCardInfoList() {
        return this.cardInfoList;
    }

    public String getCat() {
        return this.cat;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it are seen by every
     * other holder of this response; it is null until set.
     */
    public List<FolderCardInfo> getFolderAppList() {
        return this.folderInfoList;
    }

    public int getPage() {
        return this.page;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public boolean isHasNextPage() {
        return this.hasNextPage;
    }

    public boolean isShowAdInfo() {
        return this.showAdInfo;
    }

    public void setCardInfoList(List<AppInfo> cardInfoList) {
        this.cardInfoList = cardInfoList;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    /**
     * Stores the caller's list by reference rather than a copy, so later edits to that list change
     * this response too.
     */
    public void setFolderAppList(List<FolderCardInfo> folderInfoList) {
        this.folderInfoList = folderInfoList;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setShowAdInfo(boolean showAdInfo) {
        this.showAdInfo = showAdInfo;
    }
}

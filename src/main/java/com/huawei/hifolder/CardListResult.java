/*
 * Carries one page of list data: app entries, horizontal card entries, a title, a count, a total
 * and a has-more flag. Each setter fills the field that a getter reads back: setFolderType feeds
 * getTitle, setHasNextPage feeds isHasMore, setPageIndex feeds getCount and setFailedReason feeds
 * getTotal. Lists are stored and returned as the same references, and no value is checked.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.List;

public class CardListResult {
    private List<AppInfo> appList;
    private List<HorizontalCardInfo> cardList;
    private int count;
    private boolean hasMore;
    private String title;
    private int total;

    public String getTitle() {
        return this.title;
    }

    public List<HorizontalCardInfo> getCardList() {
        return this.cardList;
    }

    public List<AppInfo> getAppList() {
        return this.appList;
    }

    public int getCount() {
        return this.count;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setFolderType(String title2) {
        this.title = title2;
    }

    public void setHasNextPage(boolean hasMore2) {
        this.hasMore = hasMore2;
    }

    public void setCardInfoList(List<HorizontalCardInfo> cardList2) {
        this.cardList = cardList2;
    }

    public void setAppInfoList(List<AppInfo> appList2) {
        this.appList = appList2;
    }

    public void setPageIndex(int count2) {
        this.count = count2;
    }

    public void setFailedReason(int total2) {
        this.total = total2;
    }
}

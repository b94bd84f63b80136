/*
 * Mutable holder for one app group: a name, a count, a selected flag, an index, a list of
 * HorizontalCardInfo cards and a list of AppInfo entries, each read and written through plain
 * accessors.
 */
package com.huawei.hifolder.detail.bean;

import com.huawei.hifolder.support.entity.recommend.AppInfo;

import java.util.List;

public class AppGroupBean {
    private String name;

    /**
     * Set on its own; nothing here keeps it equal to the size of either list.
     */
    private int count;

    private boolean selected;

    private List<HorizontalCardInfo> cardList;

    private int index;

    private List<AppInfo> appList;

    public String getName() {
        return name;
    }

    public void setCount(int countNum) {
        this.count = countNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getCardList.
     */
    public void setCardList(List<HorizontalCardInfo> cardList) {
        this.cardList = cardList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<HorizontalCardInfo> getCardList() {
        return cardList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setAppList(List<AppInfo> appList) {
        this.appList = appList;
    }

    public List<AppInfo> getAppList() {
        return appList;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }
}

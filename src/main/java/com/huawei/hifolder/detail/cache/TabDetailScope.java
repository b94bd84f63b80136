/*
 * Wraps one TabDetailBean in a Serializable holder and hands callers a card list that is never
 * null: a new empty ArrayList when no bean is set or its data list is empty, otherwise whatever
 * the bean's getDataList returns.
 */
package com.huawei.hifolder.detail.cache;

import com.huawei.hifolder.ListUtils;
import com.huawei.hifolder.detail.bean.HorizontalCardInfo;
import com.huawei.hifolder.detail.bean.TabDetailBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TabDetailScope implements Serializable {
    private static final long serialVersionUID = -4265074911363745676L;

    private TabDetailBean tabDetailBean;

    /**
     * Each call on the empty paths builds a new list, so callers never share that instance with
     * the bean.
     */
    public ArrayList<HorizontalCardInfo> getCardInfoList() {
        ArrayList<HorizontalCardInfo> horizontalCardInfo = new ArrayList<>();

        if (tabDetailBean == null) {
            return horizontalCardInfo;
        }

        if (ListUtils.isListEmpty(tabDetailBean.getDataList())) {
            return horizontalCardInfo;
        }

        return tabDetailBean.getDataList();
    }

    public TabDetailBean getTabDetailBean() {
        return tabDetailBean;
    }

    public void setTabDetailBean(TabDetailBean tabDetailBean) {
        this.tabDetailBean = tabDetailBean;
    }
}

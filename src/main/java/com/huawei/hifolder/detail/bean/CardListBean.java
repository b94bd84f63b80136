/*
 * Wraps a single list of HorizontalCardInfo cards, keeping whatever reference setCardList last
 * received.
 */
package com.huawei.hifolder.detail.bean;

import java.util.List;

public class CardListBean {

    private List<HorizontalCardInfo> cardList;

    public List<HorizontalCardInfo> getCardList() {
        return cardList;
    }

    public void setCardList(List<HorizontalCardInfo> cardList) {
        this.cardList = cardList;
    }
}

package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

/**
 * Base of the card filters used in an AppFilterChain: a card the filter matches is dropped from
 * the list. A filter that keeps state over one pass overrides reset, which the chain calls once
 * after the pass.
 */
public abstract class CardFilter implements ResettableFilter<HorizontalCardInfo> {
    /**
     * Whether the card is to be dropped.
     *
     * @param cardInfo card
     * @return true to drop the card
     */
    public abstract boolean matches(HorizontalCardInfo cardInfo);

    @Override
    public boolean accept(HorizontalCardInfo cardInfo) {
        return matches(cardInfo);
    }

    @Override
    public void reset() {
    }
}

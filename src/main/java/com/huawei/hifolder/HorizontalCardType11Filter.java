package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

/**
 * Matches the horizontal cards whose card type is 11.
 */
public class HorizontalCardType11Filter extends CardFilter {
    /**
     * Only the exact card type value 11 matches; every other type is rejected.
     */
    @Override
    public boolean matches(HorizontalCardInfo cardInfo) {
        return cardInfo.getCtype() == 11;
    }
}

/*
 * Card filter that matches only cards whose ctype is 12.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

public class CardTypeTwelveFilter extends CardFilter {
    @Override
    public boolean matches(HorizontalCardInfo cardInfo) {
        return cardInfo.getCtype() == 12;
    }
}

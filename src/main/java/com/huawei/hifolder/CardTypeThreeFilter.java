/*
 * Matches only horizontal cards whose ctype is exactly 3.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

/**
 * 类型为3的卡片过滤器
 *
 */
public class CardTypeThreeFilter extends CardFilter {
    @Override
    public boolean matches(HorizontalCardInfo horizontalCardInfo) {
        return horizontalCardInfo.getCtype() == 3;
    }
}

/*
 * Accepts a horizontal card only when its ctype equals 1; every other ctype is rejected.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.detail.bean.HorizontalCardInfo;

/**
 * Filter that accepts cards of type 1.
 */
public class CardTypeFilter extends CardFilter {
    @Override
    public boolean matches(HorizontalCardInfo hCardInfo) {
        int ctypeFluid = 1;
        return hCardInfo.getCtype() == ctypeFluid;
    }
}
